// Stand-in for Cobblemon (not its code): IVs (0..31) with hyper-trained values kept beside them.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.HashMap;
import java.util.Map;

public class IVs extends PokemonStats {
    private final Map<Stat, Integer> hyperTrained = new HashMap<>();

    public IVs() {
        min = 0;
        max = 31;
    }

    public void setHyperTrainedIV(Stat stat, int value) {
        hyperTrained.put(stat, Math.max(min, Math.min(max, value)));
    }

    public int getEffectiveBattleIV(Stat stat) {
        Integer trained = hyperTrained.get(stat);
        return trained != null ? trained : getOrDefault(stat);
    }
}
