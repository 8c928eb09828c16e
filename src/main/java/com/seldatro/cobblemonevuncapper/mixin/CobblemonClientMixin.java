/*
 * Hooks the end of the Cobblemon client's before-chat render step so the EV HUD layer draws each
 * frame just before chat. @Pseudo lets the mixin target a class that is not on the compile
 * classpath.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.seldatro.cobblemonevuncapper.client.EvHudLayer;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.CobblemonClient", remap = false)
public abstract class CobblemonClientMixin {
    /**
     * require = 1 makes mixin application fail loudly if this exact method signature is not found,
     * rather than silently losing the HUD.
     */
    @Inject(method = "beforeChatRender(Lnet/minecraft/client/gui/GuiGraphics;F)V", at = @At("TAIL"), require = 1)
    private void cobblemonevuncapper$renderWorldHud(GuiGraphics guiGraphics, float tickDelta, CallbackInfo info) {
        // A new layer instance is built on every call, so no layer object is carried from one
        // frame to the next.
        new EvHudLayer().render(guiGraphics, tickDelta);
    }
}
