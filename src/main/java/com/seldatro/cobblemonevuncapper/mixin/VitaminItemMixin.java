/*
 * Applies the same two changes to VitaminItem's usability check. The 252 constant becomes the
 * configured cap for the item's stat, and use is refused outright when vitamin EVs are disabled.
 * The stat is found by reflection, falling back to the original constant when it cannot be read.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.item.interactive.VitaminItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = VitaminItem.class, remap = false)
public abstract class VitaminItemMixin {
    @ModifyConstant(method = "canUseOnPokemon", constant = @Constant(intValue = 252), require = 0, remap = false)
    private int cobblemonevuncapper$replaceVanillaCap(int constant) {
        Stat stat = stat();
        return stat == null ? constant : Config.effectiveStatCap(stat);
    }

    /**
     * This handler takes only a Pokemon parameter, so it applies only where canUseOnPokemon has
     * that signature. With require = 0, a mismatch just skips it.
     */
    @Inject(method = "canUseOnPokemon", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void cobblemonevuncapper$legacyCanUse(Pokemon pokemon, CallbackInfoReturnable<Boolean> info) {
        if (!Config.ENABLE_VITAMIN_EVS.get()) {
            info.setReturnValue(false);
        }
    }

    /**
     * Looks up a public getStat on the runtime class and invokes it. A missing method, a failed
     * call or a non-Stat result all yield null.
     */
    private Stat stat() {
        try {
            return (Stat) getClass().getMethod("getStat").invoke(this);
        } catch (ReflectiveOperationException | ClassCastException exception) {
            return null;
        }
    }
}
