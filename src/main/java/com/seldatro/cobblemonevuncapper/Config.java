package com.seldatro.cobblemonevuncapper;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common configuration for the EV mod, stored in cobblemonevuncapper-common.toml.
 */
public final class Config {

    /**
     * Registered as a COMMON config under the name cobblemonevuncapper-common.toml.
     */
    public static final ModConfigSpec SPEC;

    // ─── Main Cap Settings ────────────────────────────────────────────────

    public static final ModConfigSpec.IntValue TOTAL_EV_CAP;
    /**
     * The default for stats without their own entry. The stat_caps section gives each stat a
     * separate cap with the same 0..999 range.
     */
    public static final ModConfigSpec.IntValue PER_STAT_CAP;
    /**
     * When on, effectiveTotalCap() returns 9999 whatever TOTAL_EV_CAP holds.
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

    static {
        // Sections are opened with push and closed with pop in strict pairs. A key's TOML path is
        // its section name plus its key, for example main_settings.total_ev_cap.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // ─── Main Settings ────────────────────────────────────────────────

        b.comment("Main EV cap configuration")
                .translation("cobblemonevuncapper.configuration.main_settings")
                .push("main_settings");
        // The upper bound 9999 is the same value effectiveTotalCap() returns in unlimited mode, so
        // a configured cap can never exceed the unlimited one.
        TOTAL_EV_CAP = b
                .comment("Total EV cap across all stats. Vanilla = 510. Default = 1512.")
                .translation("cobblemonevuncapper.configuration.main_settings.total_ev_cap")
                .defineInRange("total_ev_cap", 1512, 0, 9999);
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
        // These toggles carry no comment text, so the generated TOML shows only the key and its
        // value.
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
        // Each per-stat cap uses the same 0..999 range as PER_STAT_CAP. Six stats at 252 sum to
        // 1512, the default total cap.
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
        // The lower bound of 1 means a multiplier can never zero out or reverse a gain. For
        // example, a base gain of 2 with global 3 scales to 6.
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
        // Capped at 252, so the bonus alone can never push one stat past the default per-stat cap.
        STARTER_EV_BONUS = b
                .comment("Bonus EVs added to all stats of newly caught Pokemon. Default = 0.")
                .translation("cobblemonevuncapper.configuration.behavior.starter_ev_bonus")
                .defineInRange("starter_ev_bonus", 0, 0, 252);
        LOG_EV_CHANGES = b
                .comment("If TRUE: Print debug messages when EVs change. Useful for testing.")
                .translation("cobblemonevuncapper.configuration.behavior.log_ev_changes")
                .define("log_ev_changes", false);
        // Defaults to true, so gains that would exceed a cap are rejected rather than clamped.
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

        // All define calls must come before build. The static fields are only meaningful once this
        // spec is registered and loaded.
        SPEC = b.build();
    }

    /**
     * Effective total cap. Returns an absurdly high number (9999) if unlimited mode is on.
     */
    public static int effectiveTotalCap() {
        try {
            // Reading a config value before its file is loaded throws, and the catch below
            // supplies the default in that case.
            if (UNLIMITED_MODE.get()) return 9999;
            return TOTAL_EV_CAP.get();
        } catch (Exception e) {
            // Matches the default of total_ev_cap, so an unloaded config behaves like a fresh one.
            return 1512;
        }
    }

    /**
     * The configured global EV gain multiplier, or 1 if the config is not available.
     */
    public static int globalMultiplier() {
        try {
            return GLOBAL_MULTIPLIER.get();
        } catch (Exception e) {
            // 1 leaves gains unchanged, and it also matches the range minimum.
            return 1;
        }
    }

    private Config() {}
}
