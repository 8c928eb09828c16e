/*
 * Draws the mod's EV and IV bars over Cobblemon's PC screen for the previewed Pokémon, after the
 * screen's own render finishes. Three client settings gate it: the PC HUD toggle first, then the
 * EV and IV bar toggles. Nothing is drawn when both bars are off or no Pokémon is previewed.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.ClientConfig;
import com.seldatro.cobblemonevuncapper.client.EvHudLayer;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.pc.PCGUI", remap = false)
public abstract class PCGUIMixin {
    @Shadow
    public abstract Pokemon getPreviewPokemon$common();

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"), require = 1)
    private void cobblemonevuncapper$renderPcHud(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta, CallbackInfo info) {
        // The try spans every step, including the config reads and the shadow call, so a failure
        // in any of them ends the overlay for that frame only.
        try {
            // Boolean.TRUE.equals treats a null setting as off instead of throwing on unboxing.
            if (!Boolean.TRUE.equals(ClientConfig.SHOW_PC_HUD.get())) {
                return;
            }

            Pokemon pokemon = getPreviewPokemon$common();
            if (pokemon == null) {
                return;
            }

            boolean showEv = Boolean.TRUE.equals(ClientConfig.SHOW_EV_PROGRESS_BAR.get());
            boolean showIv = Boolean.TRUE.equals(ClientConfig.SHOW_IV_PROGRESS_BAR.get());
            if (!showEv && !showIv) {
                return;
            }

            EvHudLayer.renderForPokemon(guiGraphics, pokemon, showEv, showIv);
        } catch (Throwable ignored) {
            // Any failure while drawing the PC overlay is ignored.
        }
    }
}
