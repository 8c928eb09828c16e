/*
 * Changes the EV-increase item's usability check in two ways. The literal 252 per-stat cap inside
 * canUseOnPokemon is swapped for the configured cap of the item's own stat. The whole check also
 * answers false up front when vitamin EVs are disabled in config. Both injections use require = 0,
 * so a missing target leaves the item's default behaviour in place.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.Config;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.item.interactive.EVIncreaseItem", remap = false)
public abstract class EVIncreaseItemMixin {
    @Shadow
    public abstract Stat getStat();

    /**
     * Every 252 literal in the method is replaced, and the cap depends on the stat this item
     * raises, which is read through the shadowed getter.
     */
    @ModifyConstant(method = "canUseOnPokemon", constant = @Constant(intValue = 252), require = 0, remap = false)
    private int cobblemonevuncapper$replaceVanillaCap(int constant) {
        return Config.effectiveStatCap(getStat());
    }

    /**
     * Runs before the original body, and setting a return value cancels it. When the flag is on,
     * nothing happens here and the original check, with the swapped cap, decides.
     */
    @Inject(method = "canUseOnPokemon", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void cobblemonevuncapper$canUse(ItemStack itemStack, Pokemon pokemon, CallbackInfoReturnable<Boolean> info) {
        if (!Config.ENABLE_VITAMIN_EVS.get()) {
            info.setReturnValue(false);
        }
    }
}
