// Stand-in for Cobblemon (not its code): IVs (0..31) with hyper-trained values kept beside them, and a codec for saved IVs.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class IVs extends PokemonStats {
    /** Reads saved stat values back into a new IVs; a value below 0 or over 31 is refused. */
    public static final Function<Map<Stat, Integer>, IVs> CODEC = IVs::CODEC$lambda$0;
    private final Map<Stat, Integer> hyperTrained = new HashMap<>();

    public IVs() {
        min = 0;
        max = 31;
    }

    private static IVs CODEC$lambda$0(Map<Stat, Integer> saved) {
        for (int value : saved.values()) {
            if (value < 0 || value > 31) throw new IllegalArgumentException("IV out of range: " + value);
        }
        IVs ivs = new IVs();
        ivs.values.putAll(saved);
        return ivs;
    }

    public void setHyperTrainedIV(Stat stat, int value) {
        hyperTrained.put(stat, Math.max(min, Math.min(max, value)));
    }

    public int getEffectiveBattleIV(Stat stat) {
        Integer trained = hyperTrained.get(stat);
        return trained != null ? trained : getOrDefault(stat);
    }
}
