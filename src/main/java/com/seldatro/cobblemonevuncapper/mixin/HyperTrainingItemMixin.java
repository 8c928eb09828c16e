/*
 * Replaces the hyper-training item's IV checks with the mod's own rules. Both hooks set a return
 * value at HEAD, which cancels the original method, so Cobblemon's own checks do not run when
 * these apply. canChangeIV asks IvRules about one stat. canUseOnPokemon allows use if any of the
 * item's target stats passes that same rule with the item's increase amount.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.IvRules;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.item.interactive.HyperTrainingItem", remap = false)
public abstract class HyperTrainingItemMixin {
    @Shadow
    public abstract int getIvIncreaseAmount();

    @Shadow
    public abstract Set<Stat> getTargetStats();

    @Inject(method = "canChangeIV", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void cobblemonevuncapper$canChangeIv(Stat stat, Pokemon pokemon, CallbackInfoReturnable<Boolean> info) {
        info.setReturnValue(IvRules.canUseHyperTraining(pokemon, stat, getIvIncreaseAmount()));
    }

    @Inject(method = "canUseOnPokemon", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void cobblemonevuncapper$canUse(ItemStack itemStack, Pokemon pokemon, CallbackInfoReturnable<Boolean> info) {
        boolean canUse = false;
        // Stops at the first stat that passes. An empty target set leaves canUse false, so the
        // item is refused.
        for (Stat stat : getTargetStats()) {
            if (IvRules.canUseHyperTraining(pokemon, stat, getIvIncreaseAmount())) {
                canUse = true;
                break;
            }
        }
        info.setReturnValue(canUse);
    }
}
