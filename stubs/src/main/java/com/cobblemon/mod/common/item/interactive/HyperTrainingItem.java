// Stand-in for Cobblemon (not its code): a hyper-training item raising target IVs by a fixed amount.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class HyperTrainingItem extends Item {
    private final int ivIncreaseAmount;
    private final Set<Stat> targetStats;

    public HyperTrainingItem(int ivIncreaseAmount, Set<Stat> targetStats) {
        this.ivIncreaseAmount = ivIncreaseAmount;
        this.targetStats = targetStats;
    }

    public int getIvIncreaseAmount() { return ivIncreaseAmount; }

    public Set<Stat> getTargetStats() { return targetStats; }

    public boolean canChangeIV(Stat stat, Pokemon pokemon) {
        return pokemon.getIvs().getEffectiveBattleIV(stat) + ivIncreaseAmount <= 31;
    }

    public boolean canUseOnPokemon(ItemStack stack, Pokemon pokemon) {
        for (Stat stat : targetStats) {
            if (canChangeIV(stat, pokemon)) return true;
        }
        return false;
    }

    // Using the item on a Pokemon for the chosen stat; true when it trained.
    public boolean applyToPokemon(Pokemon pokemon, Stat stat) {
        if (!targetStats.contains(stat) || !canChangeIV(stat, pokemon)) return false;
        pokemon.hyperTrainIV(stat, pokemon.getIvs().getEffectiveBattleIV(stat) + ivIncreaseAmount);
        return true;
    }
}
