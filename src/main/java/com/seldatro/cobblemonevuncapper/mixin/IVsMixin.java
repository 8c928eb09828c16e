/*
 * Widens the IV range in Cobblemon's IVs class by replacing every int constant 31 in its
 * constructor and codec lambda with 9999.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.pokemon.IVs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = IVs.class, remap = false)
public abstract class IVsMixin {
    /**
     * With require = 0, a missing method or constant is skipped without error.
     */
    @ModifyConstant(method = {"<init>", "CODEC$lambda$0"}, constant = @Constant(intValue = 31), require = 0, remap = false)
    private static int cobblemonevuncapper$expandIvRange(int original) {
        return 9999;
    }
}
