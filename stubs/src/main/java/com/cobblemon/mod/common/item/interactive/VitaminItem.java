// Stand-in for Cobblemon (not its code): a vitamin, usable while the stat's EV is below 252.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.item.Item;

public class VitaminItem extends Item {
    private final Stat stat;

    public VitaminItem(Stat stat) {
        this.stat = stat;
    }

    public Stat getStat() { return stat; }

    public boolean canUseOnPokemon(Pokemon pokemon) {
        return pokemon.getEvs().getOrDefault(stat) < 252;
    }
}
