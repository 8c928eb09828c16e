package com.seldatro.cobblemonevuncapper;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The IV rules, the twin of the EV rules in EVsMixin: caps, stat toggles, multipliers, sources and
 * decay, read from the IV sections of Config. Config reads that fail (config not loaded) fall back
 * to the defaults, which keep vanilla behaviour.
 */
public final class IvRules {

    /**
     * These are the six stats summed by total(). Any stat left out here would not count against
     * the total cap.
     */
    private static final Stat[] STATS = {
            Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };

    /**
     * The outcome of a planned IV change: whether it may happen, the value to store and its rise
     * over the current value.
     */
    public record Decision(boolean allowed, int value, int delta) {
        /**
         * This is the shared refusal. value and delta are 0 and mean nothing when allowed is
         * false.
         */
        private static final Decision REFUSED = new Decision(false, 0, 0);
    }

    private IvRules() {}

    /**
     * 999 in unlimited IV mode, else the stat's own IV cap (per_stat_iv_cap for any other stat).
     */
    public static int effectiveStatCap(Stat stat) {
        // 999 equals ShowdownPatcher.MAX_STAT_VALUE, the battle clamp. A higher cap would be cut
        // back to 999 in battle.
        if (flag(Config.UNLIMITED_IV_MODE, false)) return 999;
        // The fallback 31 is the vanilla per-stat IV maximum.
        return number(Config.forStat(stat, Config.HP_IV_MAX, Config.ATTACK_IV_MAX, Config.DEFENSE_IV_MAX,
                Config.SPECIAL_ATTACK_IV_MAX, Config.SPECIAL_DEFENSE_IV_MAX, Config.SPEED_IV_MAX,
                Config.PER_STAT_IV_CAP), 31);
    }

    /**
     * 9999 in unlimited IV mode, else total_iv_cap.
     */
    public static int effectiveTotalCap() {
        if (flag(Config.UNLIMITED_IV_MODE, false)) return 9999;
        // The fallback 186 is 6 × 31, so all six stats can be maxed.
        return number(Config.TOTAL_IV_CAP, 186);
    }

    /**
     * The stored IV, without hyper training.
     */
    public static int rawValue(Pokemon pokemon, Stat stat) {
        return pokemon.getIvs().getOrDefault(stat);
    }

    /**
     * The effective IV: the hyper-trained value where there is one, else the stored IV.
     */
    public static int currentValue(Pokemon pokemon, Stat stat) {
        return pokemon.getIvs().getEffectiveBattleIV(stat);
    }

    public static int total(Pokemon pokemon) {
        int total = 0;
        // This sums effective values, so hyper-trained IVs count against the total cap.
        for (Stat stat : STATS) total += currentValue(pokemon, stat);
        return total;
    }

    /**
     * Plans a hyper training to value: the rise over the current value is scaled by the global and
     * the stat's multiplier, then held to the stat cap and to the room left under the total cap
     * (strict validation refuses a plan that would pass a cap, otherwise it is clamped).
     */
    public static Decision planHyperTraining(Pokemon pokemon, Stat stat, int value) {
        if (!flag(Config.ENABLE_HYPER_TRAINING_IVS, true) || !statOpen(stat)) return Decision.REFUSED;
        int current = currentValue(pokemon, stat);
        // Hyper training only raises. A target equal to or below the effective value is refused.
        if (value <= current) return Decision.REFUSED;

        // The product is computed in long so large multipliers cannot overflow int. Example:
        // current 20, value 25, multiplier 3 gives wanted 35.
        long wanted = current + (long) (value - current) * multiplier(stat);
        // The limit can fall below current if a cap was lowered after training. Then target <=
        // current and the plan is refused.
        int limit = limit(pokemon, stat, current);
        // With wanted 35 and limit 31, strict mode yields current (refused) and lenient mode
        // yields 31.
        int target = wanted <= limit ? (int) wanted : strict() ? current : limit;
        if (target <= current) return Decision.REFUSED;
        return new Decision(true, target, target - current);
    }

    public static boolean canUseHyperTraining(Pokemon pokemon, Stat stat, int amount) {
        // amount is added to the effective value, the same base planHyperTraining measures from.
        return planHyperTraining(pokemon, stat, currentValue(pokemon, stat) + amount).allowed();
    }

    /**
     * The value a direct set of the stored IV really keeps. Lowering obeys allow_negative_iv_decay;
     * raising obeys enable_other_iv_sources, the stat toggle and both caps; negatives are refused.
     * A refused change keeps the stored value.
     */
    public static int adjustDirectBaseValue(Pokemon pokemon, Stat stat, int requested) {
        int stored = rawValue(pokemon, stat);
        // Negative requests and no-op sets keep the stored value untouched.
        if (requested < 0 || requested == stored) return stored;
        if (requested < stored) return flag(Config.ALLOW_NEGATIVE_IV_DECAY, true) ? requested : stored;
        if (!flag(Config.ENABLE_OTHER_IV_SOURCES, true) || !statOpen(stat)) return stored;
        // The room is measured with the effective value taken out of the total. The stored value
        // may differ from it when hyper-trained.
        int limit = limit(pokemon, stat, currentValue(pokemon, stat));
        if (requested <= limit) return requested;
        // A lenient clamp never goes below the stored value, even when the limit has dropped under
        // it.
        return strict() ? stored : Math.max(stored, limit);
    }

    /**
     * The highest value the stat may take: its cap, and the room left under the total cap with
     * the stat's current value taken out.
     */
    private static int limit(Pokemon pokemon, Stat stat, int current) {
        // Example: total cap 186, total 150, current 20 gives room 56, so the limit is min(31, 56)
        // = 31. It goes negative when the total already exceeds the cap.
        return Math.min(effectiveStatCap(stat), effectiveTotalCap() - (total(pokemon) - current));
    }

    /**
     * Strict validation refuses a change that would pass a cap; otherwise it is clamped.
     */
    private static boolean strict() {
        return flag(Config.STRICT_IV_VALIDATION, true);
    }

    /**
     * Unlimited IV mode skips the stat toggles, as unlimited mode does for EVs.
     */
    private static boolean statOpen(Stat stat) {
        if (flag(Config.UNLIMITED_IV_MODE, false)) return true;
        ModConfigSpec.BooleanValue enabled = Config.forStat(stat, Config.HP_IV_ENABLED, Config.ATTACK_IV_ENABLED,
                Config.DEFENSE_IV_ENABLED, Config.SPECIAL_ATTACK_IV_ENABLED, Config.SPECIAL_DEFENSE_IV_ENABLED,
                Config.SPEED_IV_ENABLED, null);
        // A stat with no toggle of its own counts as enabled.
        return enabled == null || flag(enabled, true);
    }

    private static int multiplier(Stat stat) {
        ModConfigSpec.IntValue own = Config.forStat(stat, Config.HP_IV_MULTIPLIER, Config.ATTACK_IV_MULTIPLIER,
                Config.DEFENSE_IV_MULTIPLIER, Config.SPECIAL_ATTACK_IV_MULTIPLIER, Config.SPECIAL_DEFENSE_IV_MULTIPLIER,
                Config.SPEED_IV_MULTIPLIER, null);
        // Example: global 3 × stat 2 = 6. A stat with no multiplier of its own uses only the
        // global one.
        return number(Config.GLOBAL_IV_MULTIPLIER, 1) * (own == null ? 1 : number(own, 1));
    }

    /**
     * Any failure reading the value, such as before the config loads, returns the fallback.
     * Callers pass the vanilla-keeping default.
     */
    private static boolean flag(ModConfigSpec.BooleanValue value, boolean fallback) {
        try {
            return value.get();
        } catch (Exception e) {
            return fallback;
        }
    }

    private static int number(ModConfigSpec.IntValue value, int fallback) {
        try {
            return value.get();
        } catch (Exception e) {
            return fallback;
        }
    }
}
