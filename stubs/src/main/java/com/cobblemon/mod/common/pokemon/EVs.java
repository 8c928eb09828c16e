// Stand-in for Cobblemon (not its code): EVs with the vanilla rules (0..252 a stat, 510 in total).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;

public class EVs extends PokemonStats {
    public EVs() {
        min = 0;
        max = 252;
    }

    public boolean canSet(Stat stat, int value) {
        return value >= 0 && value <= 252 && total() - getOrDefault(stat) + value <= 510;
    }

    public int performAdd(Stat stat, int amount) {
        int current = getOrDefault(stat);
        int apply = Math.max(0, Math.min(amount, Math.min(252 - current, 510 - total())));
        if (apply > 0) set(stat, current + apply);
        return apply;
    }

    public int add(Stat stat, int amount, EvSource source) {
        return performAdd(stat, amount);
    }
}
