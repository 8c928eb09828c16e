// Stand-in for Minecraft (not its code): the vanilla sounds used here, registered in BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = register("block.note_block.hat");
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = register("block.note_block.bell");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = register("ui.button.click");

    private SoundEvents() {}

    public static void bootstrap() {}

    private static Holder<SoundEvent> register(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        SoundEvent event = BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.createVariableRangeEvent(id));
        return Holder.direct(event);
    }
}
