// Stand-in for Cobblemon (not its code): a per-stat value store clamped to the range its subclass sets.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PokemonStats {
    protected final Map<Stat, Integer> values = new LinkedHashMap<>();
    // Acceptable range; each subclass constructor sets it.
    protected int min;
    protected int max;

    public int getOrDefault(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void set(Stat stat, int value) {
        values.put(stat, Math.max(min, Math.min(max, value)));
    }

    public int total() {
        int sum = 0;
        for (int v : values.values()) sum += v;
        return sum;
    }
}
