/*
 * Registers two sound events, ev_gain and cap_reached, under the mod's namespace through a
 * deferred register. register must attach that register to the mod event bus before the holders
 * resolve, and Notifier reads the holders' values when it plays these sounds.
 */
package com.seldatro.cobblemonevuncapper;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, CobblemonEvUncapper.MODID);

    public static final Holder<SoundEvent> EV_GAIN = SOUNDS.register("ev_gain",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, "ev_gain")));

    public static final Holder<SoundEvent> CAP_REACHED = SOUNDS.register("cap_reached",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, "cap_reached")));

    /**
     * Called from the mod constructor with the mod bus, which is how the two sound events get
     * registered.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    private ModSounds() {}
}
