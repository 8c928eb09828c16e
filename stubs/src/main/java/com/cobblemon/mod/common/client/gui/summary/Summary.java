// Stand-in for Cobblemon (not its code): the summary screen of one selected Pokemon.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Summary extends Screen {
    private Pokemon selectedPokemon;

    public Summary(Pokemon selectedPokemon) {
        super(Component.literal("Summary"));
        this.selectedPokemon = selectedPokemon;
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
    }
}
