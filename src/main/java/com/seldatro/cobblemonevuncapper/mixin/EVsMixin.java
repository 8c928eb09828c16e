/*
 * Mixin into Cobblemon's EVs class that replaces its limit rules with config-driven ones.
 * Constants 510 and 252 in the codec, static initialiser and constructor become 9999 and 999.
 * canSet and performAdd are intercepted at their start and answered entirely here: canSet
 * validates a target value, and performAdd applies the multipliers and clamps to the per-stat and
 * total room. The add overload taking an EvSource is blocked at its head for disabled source kinds
 * and, on return, reports the applied amount to Notifier. Config reads go through fallback
 * helpers, so a failure falls back to defaults (stat enabled, cap 252, multiplier 1, total 1512,
 * unlimited off, decay allowed).
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.PokemonStats;
import com.seldatro.cobblemonevuncapper.Config;
import com.seldatro.cobblemonevuncapper.Notifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.cobblemon.mod.common.pokemon.EVs")
public abstract class EVsMixin {

    @FunctionalInterface
    private interface BoolSupplier {
        boolean get();
    }

    @FunctionalInterface
    private interface IntSupplier {
        int get();
    }

    /**
     * Catches Exception only, unlike the Throwable catches in the lookup helpers below.
     */
    private boolean safeBool(boolean fallback, BoolSupplier s) {
        try {
            return s.get();
        } catch (Exception e) {
            return fallback;
        }
    }

    private int safeInt(int fallback, IntSupplier s) {
        try {
            return s.get();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Stats outside the six listed, and any config failure, count as enabled.
     */
    private boolean isStatEnabledSafe(Stat stat) {
        try {
            if (stat == Stats.HP) return Config.HP_ENABLED.get();
            if (stat == Stats.ATTACK) return Config.ATTACK_ENABLED.get();
            if (stat == Stats.DEFENCE) return Config.DEFENSE_ENABLED.get();
            if (stat == Stats.SPECIAL_ATTACK) return Config.SPECIAL_ATTACK_ENABLED.get();
            if (stat == Stats.SPECIAL_DEFENCE) return Config.SPECIAL_DEFENSE_ENABLED.get();
            if (stat == Stats.SPEED) return Config.SPEED_ENABLED.get();
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Stats outside the six fall back to the generic PER_STAT_CAP, and a config failure gives 252.
     */
    private int getStatCapSafe(Stat stat) {
        try {
            if (stat == Stats.HP) return Config.HP_MAX.get();
            if (stat == Stats.ATTACK) return Config.ATTACK_MAX.get();
            if (stat == Stats.DEFENCE) return Config.DEFENSE_MAX.get();
            if (stat == Stats.SPECIAL_ATTACK) return Config.SPECIAL_ATTACK_MAX.get();
            if (stat == Stats.SPECIAL_DEFENCE) return Config.SPECIAL_DEFENSE_MAX.get();
            if (stat == Stats.SPEED) return Config.SPEED_MAX.get();
            return Config.PER_STAT_CAP.get();
        } catch (Throwable ignored) {
        }
        return 252;
    }

    /**
     * The effective multiplier is global times per-stat: global 2 with attack 3 gives 6. Other
     * stats use the global value alone, and a failure gives 1.
     */
    private int getMultiplierSafe(Stat stat) {
        try {
            int base = Config.GLOBAL_MULTIPLIER.get();
            if (stat == Stats.HP) return base * Config.HP_MULTIPLIER.get();
            if (stat == Stats.ATTACK) return base * Config.ATTACK_MULTIPLIER.get();
            if (stat == Stats.DEFENCE) return base * Config.DEFENSE_MULTIPLIER.get();
            if (stat == Stats.SPECIAL_ATTACK) return base * Config.SPECIAL_ATTACK_MULTIPLIER.get();
            if (stat == Stats.SPECIAL_DEFENCE) return base * Config.SPECIAL_DEFENSE_MULTIPLIER.get();
            if (stat == Stats.SPEED) return base * Config.SPEED_MULTIPLIER.get();
            return base;
        } catch (Throwable ignored) {
        }
        return 1;
    }

    // Raise the codec's total EV limit
    @ModifyConstant(method = "CODEC$lambda$0", constant = @Constant(intValue = 510), require = 0)
    private static int cobblemonevuncapper$codecCap(int original) {
        return 9999;
    }

    // Raise the codec's per-stat range limit
    @ModifyConstant(method = "<clinit>", constant = @Constant(intValue = 252), require = 0)
    private static int cobblemonevuncapper$codecPerStatRange(int original) {
        return 999;
    }

    /**
     * Same 252 → 999 substitution inside the constructor; require = 0 lets the mixin apply even
     * where no such constant exists.
     */
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 252), require = 0)
    private int cobblemonevuncapper$constructorRange(int original) {
        return 999;
    }

    /**
     * Every path sets the return value, so the original check never runs. The order is: negative
     * values are rejected, decreases follow ALLOW_NEGATIVE_DECAY, equal values pass, and unlimited
     * mode allows up to 999 without toggles or total. Otherwise the stat toggle, the per-stat cap
     * and the total cap are checked in that order.
     */
    @Inject(method = "canSet", at = @At("HEAD"), cancellable = true)
    private void cobblemonevuncapper$canSet(Stat stat, int value, CallbackInfoReturnable<Boolean> cir) {
        if (value < 0) {
            cir.setReturnValue(false);
            return;
        }

        PokemonStats self = (PokemonStats) (Object) this;
        int current = self.getOrDefault(stat);

        if (value < current) {
            boolean allowDecay = safeBool(true, () -> Config.ALLOW_NEGATIVE_DECAY.get());
            cir.setReturnValue(allowDecay);
            return;
        }

        if (value == current) {
            cir.setReturnValue(true);
            return;
        }

        boolean unlimited = safeBool(false, () -> Config.UNLIMITED_MODE.get());
        if (unlimited) {
            cir.setReturnValue(value <= 999);
            return;
        }

        if (!isStatEnabledSafe(stat)) {
            cir.setReturnValue(false);
            return;
        }

        int perStat = getStatCapSafe(stat);
        if (value > perStat) {
            cir.setReturnValue(false);
            return;
        }

        int totalCap = safeInt(1512, Config::effectiveTotalCap);

        int total = self.total();
        // Total as if this stat were replaced: total 500, current 100, value 200 gives 600, which
        // is then compared with totalCap.
        int nextTotal = total - current + value;

        if (nextTotal > totalCap) {
            cir.setReturnValue(false);
            return;
        }

        cir.setReturnValue(true);
    }

    /**
     * Replaces the original entirely and returns the amount actually applied; a zero or negative
     * request applies nothing.
     */
    @Inject(method = "performAdd", at = @At("HEAD"), cancellable = true)
    private void cobblemonevuncapper$performAdd(Stat stat, int amount, CallbackInfoReturnable<Integer> cir) {
        if (amount <= 0) {
            cir.setReturnValue(0);
            return;
        }

        int mult = getMultiplierSafe(stat);
        // Multiplies in long to avoid overflow: 2,000,000,000 × 2 clamps to Integer.MAX_VALUE.
        // Multipliers of 1 or less leave the amount unscaled.
        if (mult > 1) {
            long scaled = (long) amount * mult;
            amount = scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
        }

        PokemonStats self = (PokemonStats) (Object) this;
        int current = self.getOrDefault(stat);

        boolean unlimited = safeBool(false, () -> Config.UNLIMITED_MODE.get());
        if (unlimited) {
            // Unlimited mode ignores toggles and the total cap: current 990 with amount 20 applies
            // 9.
            int room = Math.max(0, 999 - current);
            int apply = Math.min(amount, room);
            if (apply > 0) self.set(stat, current + apply);
            cir.setReturnValue(apply);
            return;
        }

        if (!isStatEnabledSafe(stat)) {
            cir.setReturnValue(0);
            return;
        }

        int perStat = getStatCapSafe(stat);
        int totalCap = safeInt(1512, Config::effectiveTotalCap);

        int total = self.total();

        int roomStat = Math.max(0, perStat - current);
        // The smaller room wins. With perStat 252 and current 200, roomStat is 52; with totalCap
        // 1512 and total 1500, roomTotal is 12; an amount of 30 then applies 12.
        int roomTotal = Math.max(0, totalCap - total);

        int apply = Math.min(amount, Math.min(roomStat, roomTotal));
        if (apply > 0) self.set(stat, current + apply);

        cir.setReturnValue(apply);
    }

    @Inject(
            method = "add(Lcom/cobblemon/mod/common/api/pokemon/stats/Stat;ILcom/cobblemon/mod/common/api/pokemon/stats/EvSource;)I",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cobblemonevuncapper$addWithSource(Stat stat, int amount, EvSource source, CallbackInfoReturnable<Integer> cir) {
        if (source == null) return;

        try {
            if (source.isBattle() && !Config.ENABLE_BATTLE_EVS.get()) {
                cir.setReturnValue(0);
                return;
            }
            if (source.isInteraction() && !Config.ENABLE_VITAMIN_EVS.get()) {
                cir.setReturnValue(0);
                return;
            }
            if (source.isSidemod() && !Config.ENABLE_OTHER_EVS.get()) {
                cir.setReturnValue(0);
                return;
            }
        } catch (Throwable ignored) {
        }
    }

    @Inject(
            method = "add(Lcom/cobblemon/mod/common/api/pokemon/stats/Stat;ILcom/cobblemon/mod/common/api/pokemon/stats/EvSource;)I",
            at = @At("RETURN")
    )
    private void cobblemonevuncapper$addNotify(Stat stat, int amount, EvSource source, CallbackInfoReturnable<Integer> cir) {
        try {
            int actual = cir.getReturnValue();
            if (actual <= 0 || source == null) return;

            Pokemon pokemon = source.getPokemon();
            if (pokemon == null) return;

            int current = ((PokemonStats) (Object) this).getOrDefault(stat);
            int cap = getStatCapSafe(stat);

            Notifier.notifyEvChange(pokemon, stat, actual, current, cap);
        } catch (Throwable ignored) {
        }
    }
}
