// Stand-in for Minecraft (not its code): records every sound played.
package net.minecraft.client.sounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> played = new CopyOnWriteArrayList<>();

    public void play(SoundInstance sound) { played.add(sound); }
}
