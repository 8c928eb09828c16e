// Stand-in for Cobblemon (not its code): EVs with the vanilla rules (0..252 a stat, 510 in total) and a codec for saved EVs.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.Map;
import java.util.function.Function;

public class EVs extends PokemonStats {
    /** The range a saved stat value is read back within. */
    private static final int[] SAVED_RANGE = {0, 252};
    /** Reads saved stat values back into a new EVs; a value out of range or a total over 510 is refused. */
    public static final Function<Map<Stat, Integer>, EVs> CODEC = EVs::CODEC$lambda$0;

    public EVs() {
        min = 0;
        max = 252;
    }

    private static EVs CODEC$lambda$0(Map<Stat, Integer> saved) {
        int total = 0;
        for (int value : saved.values()) {
            if (value < SAVED_RANGE[0] || value > SAVED_RANGE[1]) throw new IllegalArgumentException("EV out of range: " + value);
            total += value;
        }
        if (total > 510) throw new IllegalArgumentException("EV total over 510: " + total);
        EVs evs = new EVs();
        evs.values.putAll(saved);
        return evs;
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
