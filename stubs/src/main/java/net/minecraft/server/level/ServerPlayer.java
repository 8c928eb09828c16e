// Stand-in for Minecraft (not its code): a server-side player; records the messages shown and sounds played.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public record PlayedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public final List<Component> messages = new CopyOnWriteArrayList<>();
    public final List<Boolean> overlays = new CopyOnWriteArrayList<>(); // overlays.get(i) is the flag of messages.get(i)
    public final List<PlayedSound> sounds = new CopyOnWriteArrayList<>();

    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message);
        overlays.add(overlay);
    }


    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, volume, pitch));
    }
}
