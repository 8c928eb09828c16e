/*
 * Defines the gameplay rules for EV and IV caps, multipliers, sources and behaviour as one common
 * spec, and adds helpers that read these rules with fallbacks. The static block builds every
 * setting through one builder, nesting each group in its own TOML section, and finishes by
 * assigning SPEC. effectiveTotalCap, globalMultiplier and effectiveStatCap read current values but
 * return fixed numbers matching the defaults when a read throws, and forStat maps a Cobblemon stat
 * to one of seven supplied entries. gameplayValues finds the public setting fields by reflection
 * and wraps each in a Value, which exposes the key, the value as text and a checked update from
 * text. snapshotGameplayValues builds on it to give a plain key-to-text map.
 */
package com.seldatro.cobblemonevuncapper;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common configuration for the EV and IV rules, stored in cobblemonevuncapper-common.toml.
 */
public final class Config {

    /**
     * Built at the end of the static block, after all the groups below have been defined and
     * popped.
     */
    public static final ModConfigSpec SPEC;

    // ─── Main Cap Settings ────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue TOTAL_EV_CAP;
    /**
     * The fallback per-stat cap. effectiveStatCap uses it only for a stat that isn't one of the
     * six with its own stat_caps entry.
     */
    public static final ModConfigSpec.IntValue PER_STAT_CAP;
    /**
     * When this is true, effectiveTotalCap returns 9999 and effectiveStatCap returns 999, whatever
     * the cap entries say.
     */
    public static final ModConfigSpec.BooleanValue UNLIMITED_MODE;

    // ─── Per-Stat Enable Toggles ──────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue HP_ENABLED;
    public static final ModConfigSpec.BooleanValue ATTACK_ENABLED;
    public static final ModConfigSpec.BooleanValue DEFENSE_ENABLED;
    public static final ModConfigSpec.BooleanValue SPECIAL_ATTACK_ENABLED;
    public static final ModConfigSpec.BooleanValue SPECIAL_DEFENSE_ENABLED;
    public static final ModConfigSpec.BooleanValue SPEED_ENABLED;

    // ─── Per-Stat Max Caps ────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue HP_MAX;
    public static final ModConfigSpec.IntValue ATTACK_MAX;
    public static final ModConfigSpec.IntValue DEFENSE_MAX;
    public static final ModConfigSpec.IntValue SPECIAL_ATTACK_MAX;
    public static final ModConfigSpec.IntValue SPECIAL_DEFENSE_MAX;
    public static final ModConfigSpec.IntValue SPEED_MAX;

    // ─── EV Multipliers ───────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue GLOBAL_MULTIPLIER;
    /**
     * Each per-stat multiplier has the same 1 through 100 range as the global multiplier.
     */
    public static final ModConfigSpec.IntValue HP_MULTIPLIER;
    public static final ModConfigSpec.IntValue ATTACK_MULTIPLIER;
    public static final ModConfigSpec.IntValue DEFENSE_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPECIAL_ATTACK_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPECIAL_DEFENSE_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPEED_MULTIPLIER;

    // ─── EV Sources ───────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue ENABLE_BATTLE_EVS;
    public static final ModConfigSpec.BooleanValue ENABLE_VITAMIN_EVS;
    public static final ModConfigSpec.BooleanValue ENABLE_OTHER_EVS;

    // ─── Behavior ─────────────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue STARTER_EV_BONUS;
    public static final ModConfigSpec.BooleanValue LOG_EV_CHANGES;
    public static final ModConfigSpec.BooleanValue STRICT_VALIDATION;
    public static final ModConfigSpec.BooleanValue ALLOW_NEGATIVE_DECAY;
    public static final ModConfigSpec.BooleanValue PRESERVE_ON_EVOLUTION;

    // ─── IV Main Cap Settings ─────────────────────────────────────────────

    public static final ModConfigSpec.IntValue TOTAL_IV_CAP;
    public static final ModConfigSpec.IntValue PER_STAT_IV_CAP;
    public static final ModConfigSpec.BooleanValue UNLIMITED_IV_MODE;

    // ─── Per-Stat IV Enable Toggles ───────────────────────────────────────

    public static final ModConfigSpec.BooleanValue HP_IV_ENABLED;
    public static final ModConfigSpec.BooleanValue ATTACK_IV_ENABLED;
    public static final ModConfigSpec.BooleanValue DEFENSE_IV_ENABLED;
    public static final ModConfigSpec.BooleanValue SPECIAL_ATTACK_IV_ENABLED;
    public static final ModConfigSpec.BooleanValue SPECIAL_DEFENSE_IV_ENABLED;
    public static final ModConfigSpec.BooleanValue SPEED_IV_ENABLED;

    // ─── Per-Stat IV Max Caps ─────────────────────────────────────────────

    public static final ModConfigSpec.IntValue HP_IV_MAX;
    public static final ModConfigSpec.IntValue ATTACK_IV_MAX;
    public static final ModConfigSpec.IntValue DEFENSE_IV_MAX;
    public static final ModConfigSpec.IntValue SPECIAL_ATTACK_IV_MAX;
    public static final ModConfigSpec.IntValue SPECIAL_DEFENSE_IV_MAX;
    public static final ModConfigSpec.IntValue SPEED_IV_MAX;

    // ─── IV Multipliers ───────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue GLOBAL_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue HP_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue ATTACK_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue DEFENSE_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPECIAL_ATTACK_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPECIAL_DEFENSE_IV_MULTIPLIER;
    public static final ModConfigSpec.IntValue SPEED_IV_MULTIPLIER;

    // ─── IV Sources ───────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue ENABLE_HYPER_TRAINING_IVS;
    public static final ModConfigSpec.BooleanValue ENABLE_OTHER_IV_SOURCES;

    // ─── IV Behavior ──────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue LOG_IV_CHANGES;
    public static final ModConfigSpec.BooleanValue STRICT_IV_VALIDATION;
    public static final ModConfigSpec.BooleanValue ALLOW_NEGATIVE_IV_DECAY;

    static {
        // A single builder tracks the section path, so each push below is followed by a pop before
        // the next group starts.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // ─── Main Settings ────────────────────────────────────────────────

        b.comment("Main EV cap configuration")
                .translation("cobblemonevuncapper.configuration.main_settings")
                .push("main_settings");
        // The range is 0 through 9999, and 9999 is also what effectiveTotalCap returns in
        // unlimited mode, so unlimited mode equals the largest total this entry can hold.
        TOTAL_EV_CAP = b
                .comment("Total EV cap across all stats. Vanilla = 510. Default = 1512.")
                .translation("cobblemonevuncapper.configuration.main_settings.total_ev_cap")
                .defineInRange("total_ev_cap", 1512, 0, 9999);
        // The range is 0 through 999, the same ceiling effectiveStatCap returns for every stat in
        // unlimited mode.
        PER_STAT_CAP = b
                .comment("Default per-stat cap. Vanilla = 252. Default = 252.")
                .translation("cobblemonevuncapper.configuration.main_settings.per_stat_cap")
                .defineInRange("per_stat_cap", 252, 0, 999);
        UNLIMITED_MODE = b
                .comment("If TRUE: removes ALL caps. Pokemon can have up to 999 per stat.")
                .translation("cobblemonevuncapper.configuration.main_settings.unlimited_mode")
                .define("unlimited_mode", false);
        b.pop();

        // ─── Per-Stat Enable Toggles ──────────────────────────────────────

        b.comment("Per-stat enable/disable toggles")
                .translation("cobblemonevuncapper.configuration.stat_toggles")
                .push("stat_toggles");
        // These toggle rows have translation keys but no comment call, so their TOML entries get
        // no explanatory comment of their own.
        HP_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.hp_enabled").define("hp_enabled", true);
        ATTACK_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.attack_enabled").define("attack_enabled", true);
        DEFENSE_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.defense_enabled").define("defense_enabled", true);
        SPECIAL_ATTACK_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.special_attack_enabled").define("special_attack_enabled", true);
        SPECIAL_DEFENSE_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.special_defense_enabled").define("special_defense_enabled", true);
        SPEED_ENABLED = b.translation("cobblemonevuncapper.configuration.stat_toggles.speed_enabled").define("speed_enabled", true);
        b.pop();

        // ─── Per-Stat Caps ────────────────────────────────────────────────

        b.comment("Per-stat individual maximum EV caps")
                .translation("cobblemonevuncapper.configuration.stat_caps")
                .push("stat_caps");
        // Each stat's own cap, which effectiveStatCap reads through forStat. The 252 defaults
        // match per_stat_cap.
        HP_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.hp_max").defineInRange("hp_max", 252, 0, 999);
        ATTACK_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.attack_max").defineInRange("attack_max", 252, 0, 999);
        DEFENSE_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.defense_max").defineInRange("defense_max", 252, 0, 999);
        SPECIAL_ATTACK_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.special_attack_max").defineInRange("special_attack_max", 252, 0, 999);
        SPECIAL_DEFENSE_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.special_defense_max").defineInRange("special_defense_max", 252, 0, 999);
        SPEED_MAX = b.translation("cobblemonevuncapper.configuration.stat_caps.speed_max").defineInRange("speed_max", 252, 0, 999);
        b.pop();

        // ─── Multipliers ──────────────────────────────────────────────────

        b.comment("Multiply EV gains. 1 = normal, 2 = double EVs, 5 = 5x EVs, etc.")
                .translation("cobblemonevuncapper.configuration.ev_multipliers")
                .push("ev_multipliers");
        // The lowest allowed value is 1, so a loaded config never yields a global multiplier below
        // 1, and globalMultiplier's fallback is also 1.
        GLOBAL_MULTIPLIER = b
                .comment("Multiplier applied to ALL EV gains. Default = 1 (normal).")
                .translation("cobblemonevuncapper.configuration.ev_multipliers.global_multiplier")
                .defineInRange("global_multiplier", 1, 1, 100);
        HP_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.hp_multiplier").defineInRange("hp_multiplier", 1, 1, 100);
        ATTACK_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.attack_multiplier").defineInRange("attack_multiplier", 1, 1, 100);
        DEFENSE_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.defense_multiplier").defineInRange("defense_multiplier", 1, 1, 100);
        SPECIAL_ATTACK_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.special_attack_multiplier").defineInRange("special_attack_multiplier", 1, 1, 100);
        SPECIAL_DEFENSE_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.special_defense_multiplier").defineInRange("special_defense_multiplier", 1, 1, 100);
        SPEED_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.ev_multipliers.speed_multiplier").defineInRange("speed_multiplier", 1, 1, 100);
        b.pop();

        // ─── EV Sources ───────────────────────────────────────────────────

        b.comment("Control which sources can give EVs")
                .translation("cobblemonevuncapper.configuration.ev_sources")
                .push("ev_sources");
        ENABLE_BATTLE_EVS = b
                .comment("If TRUE: Pokemon gain EVs from defeating other Pokemon in battle.")
                .translation("cobblemonevuncapper.configuration.ev_sources.enable_battle_evs")
                .define("enable_battle_evs", true);
        ENABLE_VITAMIN_EVS = b
                .comment("If TRUE: Vitamins (Protein, Iron, etc.) can give EVs.")
                .translation("cobblemonevuncapper.configuration.ev_sources.enable_vitamin_evs")
                .define("enable_vitamin_evs", true);
        ENABLE_OTHER_EVS = b
                .comment("If TRUE: Other mod-added EV sources work.")
                .translation("cobblemonevuncapper.configuration.ev_sources.enable_other_evs")
                .define("enable_other_evs", true);
        b.pop();

        // ─── Behavior ─────────────────────────────────────────────────────

        b.comment("Miscellaneous behavior options")
                .translation("cobblemonevuncapper.configuration.behavior")
                .push("behavior");
        // The bonus range is 0 through 252, with a default of 0.
        STARTER_EV_BONUS = b
                .comment("Bonus EVs added to all stats of newly caught Pokemon. Default = 0.")
                .translation("cobblemonevuncapper.configuration.behavior.starter_ev_bonus")
                .defineInRange("starter_ev_bonus", 0, 0, 252);
        LOG_EV_CHANGES = b
                .comment("If TRUE: Print debug messages when EVs change. Useful for testing.")
                .translation("cobblemonevuncapper.configuration.behavior.log_ev_changes")
                .define("log_ev_changes", false);
        STRICT_VALIDATION = b
                .comment("If TRUE: Reject EV changes that would exceed caps. If FALSE: silently clamp.")
                .translation("cobblemonevuncapper.configuration.behavior.strict_validation")
                .define("strict_validation", true);
        ALLOW_NEGATIVE_DECAY = b
                .comment("If TRUE: EV-reducing berries (Pomeg, Kelpsy, etc.) work normally.")
                .translation("cobblemonevuncapper.configuration.behavior.allow_negative_decay")
                .define("allow_negative_decay", true);
        PRESERVE_ON_EVOLUTION = b
                .comment("If TRUE: EVs are preserved when Pokemon evolves.")
                .translation("cobblemonevuncapper.configuration.behavior.preserve_on_evolution")
                .define("preserve_on_evolution", true);
        b.pop();

        // ─── IV Main Settings ─────────────────────────────────────────────

        b.comment("Main IV cap configuration")
                .translation("cobblemonevuncapper.configuration.iv_main_settings")
                .push("iv_main_settings");
        // The IV groups mirror the EV groups, but every key carries iv in its name, so no IV key
        // repeats an EV key. gameplayValues depends on this because it keys settings by their last
        // name only.
        TOTAL_IV_CAP = b
                .comment("Total IV cap across all stats. Vanilla = 186. Default = 186.")
                .translation("cobblemonevuncapper.configuration.iv_main_settings.total_iv_cap")
                .defineInRange("total_iv_cap", 186, 0, 9999);
        PER_STAT_IV_CAP = b
                .comment("Default per-stat IV cap. Vanilla = 31. Default = 31.")
                .translation("cobblemonevuncapper.configuration.iv_main_settings.per_stat_iv_cap")
                .defineInRange("per_stat_iv_cap", 31, 0, 999);
        // When this is true, the IV caps are described as lifted up to 999 per stat, matching the
        // 999 ceiling of the IV cap ranges.
        UNLIMITED_IV_MODE = b
                .comment("If TRUE: removes ALL IV caps. Pokemon can have up to 999 IVs per stat.")
                .translation("cobblemonevuncapper.configuration.iv_main_settings.unlimited_iv_mode")
                .define("unlimited_iv_mode", false);
        b.pop();

        // ─── Per-Stat IV Enable Toggles ───────────────────────────────────

        b.comment("Per-stat IV enable/disable toggles")
                .translation("cobblemonevuncapper.configuration.iv_stat_toggles")
                .push("iv_stat_toggles");
        HP_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.hp_iv_enabled").define("hp_iv_enabled", true);
        ATTACK_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.attack_iv_enabled").define("attack_iv_enabled", true);
        DEFENSE_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.defense_iv_enabled").define("defense_iv_enabled", true);
        SPECIAL_ATTACK_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.special_attack_iv_enabled").define("special_attack_iv_enabled", true);
        SPECIAL_DEFENSE_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.special_defense_iv_enabled").define("special_defense_iv_enabled", true);
        SPEED_IV_ENABLED = b.translation("cobblemonevuncapper.configuration.iv_stat_toggles.speed_iv_enabled").define("speed_iv_enabled", true);
        b.pop();

        // ─── Per-Stat IV Caps ─────────────────────────────────────────────

        b.comment("Per-stat individual maximum IV caps")
                .translation("cobblemonevuncapper.configuration.iv_stat_caps")
                .push("iv_stat_caps");
        // Each IV cap defaults to 31, the same as per_stat_iv_cap, and shares its 0 through 999
        // range.
        HP_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.hp_iv_max").defineInRange("hp_iv_max", 31, 0, 999);
        ATTACK_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.attack_iv_max").defineInRange("attack_iv_max", 31, 0, 999);
        DEFENSE_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.defense_iv_max").defineInRange("defense_iv_max", 31, 0, 999);
        SPECIAL_ATTACK_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.special_attack_iv_max").defineInRange("special_attack_iv_max", 31, 0, 999);
        SPECIAL_DEFENSE_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.special_defense_iv_max").defineInRange("special_defense_iv_max", 31, 0, 999);
        SPEED_IV_MAX = b.translation("cobblemonevuncapper.configuration.iv_stat_caps.speed_iv_max").defineInRange("speed_iv_max", 31, 0, 999);
        b.pop();

        // ─── IV Multipliers ───────────────────────────────────────────────

        b.comment("Multiply IV gains. 1 = normal, 2 = double IVs, etc.")
                .translation("cobblemonevuncapper.configuration.iv_multipliers")
                .push("iv_multipliers");
        // Like the EV multiplier, this can't go below 1.
        GLOBAL_IV_MULTIPLIER = b
                .comment("Multiplier applied to ALL IV gains. Default = 1 (normal).")
                .translation("cobblemonevuncapper.configuration.iv_multipliers.global_iv_multiplier")
                .defineInRange("global_iv_multiplier", 1, 1, 100);
        HP_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.hp_iv_multiplier").defineInRange("hp_iv_multiplier", 1, 1, 100);
        ATTACK_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.attack_iv_multiplier").defineInRange("attack_iv_multiplier", 1, 1, 100);
        DEFENSE_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.defense_iv_multiplier").defineInRange("defense_iv_multiplier", 1, 1, 100);
        SPECIAL_ATTACK_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.special_attack_iv_multiplier").defineInRange("special_attack_iv_multiplier", 1, 1, 100);
        SPECIAL_DEFENSE_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.special_defense_iv_multiplier").defineInRange("special_defense_iv_multiplier", 1, 1, 100);
        SPEED_IV_MULTIPLIER = b.translation("cobblemonevuncapper.configuration.iv_multipliers.speed_iv_multiplier").defineInRange("speed_iv_multiplier", 1, 1, 100);
        b.pop();

        // ─── IV Sources ───────────────────────────────────────────────────

        b.comment("Control which sources can give IVs")
                .translation("cobblemonevuncapper.configuration.iv_sources")
                .push("iv_sources");
        ENABLE_HYPER_TRAINING_IVS = b
                .comment("If TRUE: Hyper Training items (Bottle Caps, etc.) can raise IVs.")
                .translation("cobblemonevuncapper.configuration.iv_sources.enable_hyper_training_ivs")
                .define("enable_hyper_training_ivs", true);
        ENABLE_OTHER_IV_SOURCES = b
                .comment("If TRUE: Other sources (commands, other mods) can raise IVs directly.")
                .translation("cobblemonevuncapper.configuration.iv_sources.enable_other_iv_sources")
                .define("enable_other_iv_sources", true);
        b.pop();

        // ─── IV Behavior ──────────────────────────────────────────────────

        b.comment("Miscellaneous IV behavior options")
                .translation("cobblemonevuncapper.configuration.iv_behavior")
                .push("iv_behavior");
        LOG_IV_CHANGES = b
                .comment("If TRUE: Print debug messages when IVs change. Useful for testing.")
                .translation("cobblemonevuncapper.configuration.iv_behavior.log_iv_changes")
                .define("log_iv_changes", false);
        STRICT_IV_VALIDATION = b
                .comment("If TRUE: Reject IV changes that would exceed caps. If FALSE: silently clamp.")
                .translation("cobblemonevuncapper.configuration.iv_behavior.strict_iv_validation")
                .define("strict_iv_validation", true);
        ALLOW_NEGATIVE_IV_DECAY = b
                .comment("If TRUE: IVs can be lowered directly.")
                .translation("cobblemonevuncapper.configuration.iv_behavior.allow_negative_iv_decay")
                .define("allow_negative_iv_decay", true);
        b.pop();

        // Building here fixes the spec's contents. Any setting defined after this line would not
        // be part of SPEC.
        SPEC = b.build();
    }

    /**
     * Effective total cap. Returns an absurdly high number (9999) if unlimited mode is on.
     */
    public static int effectiveTotalCap() {
        // Reading a setting can throw, for example before the config file is loaded, and the catch
        // then falls back to 1512, the total_ev_cap default.
        try {
            // Unlimited mode takes priority over the configured total: with unlimited_mode true
            // and total_ev_cap 600, the result is 9999.
            if (UNLIMITED_MODE.get()) return 9999;
            return TOTAL_EV_CAP.get();
        } catch (Exception e) {
            return 1512;
        }
    }

    /**
     * The configured global EV gain multiplier, or 1 if the config is not available.
     */
    public static int globalMultiplier() {
        // Follows the same fallback pattern, returning 1, which is both the default and the lowest
        // value the range allows.
        try {
            return GLOBAL_MULTIPLIER.get();
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Effective per-stat cap: 999 in unlimited mode, else the stat's own entry of stat_caps
     * (per_stat_cap for any other stat); 252 when the config can't be read.
     */
    public static int effectiveStatCap(Stat stat) {
        try {
            // For example, with unlimited_mode true every stat gets 999, even if hp_max is set to
            // 100.
            if (UNLIMITED_MODE.get()) return 999;
            // forStat receives all seven config values, and get is called only on the one it
            // returns. For example, Stats.SPEED with speed_max set to 300 gives 300, while a stat
            // outside the six gives per_stat_cap.
            return forStat(stat, HP_MAX, ATTACK_MAX, DEFENSE_MAX, SPECIAL_ATTACK_MAX, SPECIAL_DEFENSE_MAX, SPEED_MAX, PER_STAT_CAP).get();
        } catch (Exception e) {
            // 252 is the default of every stat cap and of per_stat_cap, so a failed read behaves
            // like an untouched config.
            return 252;
        }
    }

    /**
     * Picks the entry of one of the six stats, or other for any other stat.
     */
    static <T> T forStat(Stat stat, T hp, T attack, T defense, T specialAttack, T specialDefense, T speed, T other) {
        // Compares by reference against Cobblemon's Stats constants, so only those exact instances
        // match. A stat that matches none of them, including null, returns other.
        if (stat == Stats.HP) return hp;
        if (stat == Stats.ATTACK) return attack;
        if (stat == Stats.DEFENCE) return defense;
        if (stat == Stats.SPECIAL_ATTACK) return specialAttack;
        if (stat == Stats.SPECIAL_DEFENCE) return specialDefense;
        if (stat == Stats.SPEED) return speed;
        return other;
    }

    /**
     * Every setting of this file by its TOML key, in declaration order: what the server command
     * and the native config screen's gameplay rows edit.
     */
    public static Map<String, Value<?>> gameplayValues() {
        // A LinkedHashMap keeps entries in the order getFields returns the fields, which is the
        // order callers iterate over.
        Map<String, Value<?>> values = new LinkedHashMap<>();
        // getFields lists only public fields, static ones included. field.get(null) works because
        // each field is static, and SPEC is skipped by the instanceof test because a ModConfigSpec
        // is not a ConfigValue.
        for (Field field : Config.class.getFields()) {
            try {
                if (field.get(null) instanceof ModConfigSpec.ConfigValue<?> config) {
                    Value<?> value = new Value<>(config);
                    // Keys are only the last path segment, so two settings with the same name in
                    // different sections would collide, and the later one would replace the
                    // earlier. Every name in this class is distinct.
                    values.put(value.key(), value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return values;
    }

    /**
     * The current gameplay values as text, keyed like gameplayValues().
     */
    public static Map<String, String> snapshotGameplayValues() {
        // Calls gameplayValues afresh each time, so the map holds the values as they are at the
        // moment of the call. With the defaults, total_ev_cap maps to "1512".
        Map<String, String> snapshot = new LinkedHashMap<>();
        gameplayValues().forEach((key, value) -> snapshot.put(key, value.commandValue()));
        return snapshot;
    }

    /**
     * One setting as the native config screen and the server command see it: its TOML key, its
     * value as text, and a checked set from text.
     */
    public record Value<T>(ModConfigSpec.ConfigValue<T> config) {
        public String key() {
            // Drops the section part of the path: the path main_settings then total_ev_cap gives
            // just total_ev_cap.
            List<String> path = config.getPath();
            return path.get(path.size() - 1);
        }

        public String commandValue() {
            // String.valueOf turns true into "true" and 1512 into "1512", which is the same text
            // setFromCommand accepts back.
            return String.valueOf(config.get());
        }

        /**
         * Text the setting refuses (not a number, out of range, not true/false, not a listed name)
         * throws IllegalArgumentException and changes nothing.
         */
        @SuppressWarnings("unchecked")
        public void setFromCommand(String text) {
            // String settings are passed on unchanged. Only integer and boolean settings are
            // converted, and the type of the setting's default decides which conversion applies.
            Object parsed = text;
            if (config.getDefault() instanceof Integer) {
                // Text that isn't a number, such as "abc", makes Integer.valueOf throw
                // NumberFormatException, which is itself an IllegalArgumentException, before
                // anything is set.
                parsed = Integer.valueOf(text);
            } else if (config.getDefault() instanceof Boolean) {
                // Only exact lowercase "true" or "false" pass this check. Boolean.valueOf on its
                // own would also accept "TRUE" and would turn any other text into false.
                if (!text.equals("true") && !text.equals("false")) {
                    throw new IllegalArgumentException("Expected true or false: " + text);
                }
                parsed = Boolean.valueOf(text);
            }
            // The spec's own test applies the range or validator given in the builder. For
            // example, "10000" for total_ev_cap parses fine but fails the 0 through 9999 range,
            // and "0" for global_multiplier fails the 1 through 100 range.
            if (!config.getSpec().test(parsed)) {
                throw new IllegalArgumentException("Value not allowed for " + key() + ": " + text);
            }
            // The unchecked cast holds because parsed now has the same type as the setting's
            // default.
            config.set((T) parsed);
        }
    }

    /**
     * Private constructor, so the class is never instantiated and only holds static settings and
     * helpers.
     */
    private Config() {}
}
