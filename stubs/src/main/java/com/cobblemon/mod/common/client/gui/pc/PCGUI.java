// Stand-in for Cobblemon (not its code): the PC screen with the Pokemon previewed under the mouse.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PCGUI extends Screen {
    private Pokemon previewPokemon;

    public PCGUI() {
        super(Component.literal("PC"));
    }

    public Pokemon getPreviewPokemon$common() { return previewPokemon; }

    public void setPreviewPokemon(Pokemon pokemon) { previewPokemon = pokemon; }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
    }
}
