/*
 * After Cobblemon finishes unbundling its Showdown battle engine files, runs the patcher over the
 * extracted copy.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.seldatro.cobblemonevuncapper.ShowdownPatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.battles.runner.graal.GraalShowdownUnbundler", remap = false)
public abstract class GraalShowdownUnbundlerMixin {
    /**
     * At TAIL, patching happens only once attemptUnbundle reaches its end. With require = 0,
     * nothing happens if the method is absent.
     */
    @Inject(method = "attemptUnbundle", at = @At("TAIL"), require = 0, remap = false)
    private void cobblemonevuncapper$patchShowdown(CallbackInfo info) {
        ShowdownPatcher.patchExtractedShowdown();
    }
}
