/*
 * Logs EV changes made through PokemonStats.set. Both hooks act only when the instance is an EVs
 * and skip other PokemonStats instances. HEAD stores the current value of the stat being set. TAIL
 * reads it again, and when EV logging is on and the value changed, it logs the delta, the new
 * value against the per-stat cap, and the total against the total cap.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.PokemonStats;
import com.seldatro.cobblemonevuncapper.CobblemonEvUncapper;
import com.seldatro.cobblemonevuncapper.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonStats.class, remap = false)
public abstract class PokemonStatsMixin {
    @Unique
    private Stat cobblemonevuncapper$pendingEvStat;

    @Unique
    private int cobblemonevuncapper$pendingEvValue;

    @Inject(method = "set", at = @At("HEAD"), require = 0, remap = false)
    private void cobblemonevuncapper$captureEvChange(Stat stat, int value, CallbackInfo info) {
        if (((Object) this) instanceof EVs evs) {
            cobblemonevuncapper$pendingEvStat = stat;
            // The value is read before the write, so TAIL can compute the delta.
            cobblemonevuncapper$pendingEvValue = evs.getOrDefault(stat);
        }
    }

    @Inject(method = "set", at = @At("TAIL"), require = 0, remap = false)
    private void cobblemonevuncapper$logEvChange(Stat stat, int value, CallbackInfo info) {
        if (!Config.LOG_EV_CHANGES.get() || !(((Object) this) instanceof EVs evs)) {
            return;
        }

        // The old value comes from HEAD of this same call. For example, an old value of 100 and a
        // new value of 120 logs delta=20, and an unchanged value logs nothing.
        int oldValue = cobblemonevuncapper$pendingEvValue;
        int actualValue = evs.getOrDefault(stat);
        cobblemonevuncapper$pendingEvStat = null;
        if (actualValue != oldValue) {
            CobblemonEvUncapper.LOGGER.info(
                    "EV change: stat={} delta={} value={}/{} total={}/{}",
                    stat,
                    actualValue - oldValue,
                    actualValue,
                    Config.effectiveStatCap(stat),
                    evs.total(),
                    Config.effectiveTotalCap()
            );
        }
    }
}
