// Stand-in for Minecraft (not its code): the game's registries (vanilla sounds filled in).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);

    static {
        SoundEvents.bootstrap(); // loads SoundEvents, which registers the vanilla sounds
    }

    private BuiltInRegistries() {}
}
