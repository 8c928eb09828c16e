/*
 * Declares the client-side settings and builds them into one spec, SPEC, which the mod constructor
 * registers as the client config file. A single static block fills every field through one builder
 * and groups them into four TOML sections, notifications, hud, audio and debug, by pushing a path
 * for each section and popping it afterwards. Colour and screen-position settings are checked
 * against fixed name lists, and numeric settings against ranges, so only listed names or in-range
 * numbers pass the spec's checks.
 */
package com.seldatro.cobblemonevuncapper;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only configuration. Separate TOML file from server config.
 */
public final class ClientConfig {

    /**
     * The finished spec. It is assigned last in the static block, after every setting below has
     * been defined, so all of them belong to it.
     */
    public static final ModConfigSpec SPEC;

    // ─── Notifications ────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue SHOW_EV_GAIN_MESSAGES;
    public static final ModConfigSpec.BooleanValue SHOW_MAX_REACHED_MESSAGES;
    public static final ModConfigSpec.BooleanValue SHOW_BATTLE_EV_SUMMARY;
    /**
     * Name of the chat colour for EV messages. Notifier turns it into a chat formatting and falls
     * back to aqua when the setting can't be read.
     */
    public static final ModConfigSpec.ConfigValue<String> CHAT_MESSAGE_COLOR;
    public static final ModConfigSpec.BooleanValue SHOW_IV_GAIN_MESSAGES;
    public static final ModConfigSpec.BooleanValue SHOW_IV_MAX_REACHED_MESSAGES;
    public static final ModConfigSpec.ConfigValue<String> IV_CHAT_MESSAGE_COLOR;

    // ─── HUD Overlay ──────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue SHOW_EV_PROGRESS_BAR;
    /**
     * One of nine anchor names from the positions list in the static block: top, middle or bottom
     * combined with left, center or right.
     */
    public static final ModConfigSpec.ConfigValue<String> HUD_POSITION;
    /**
     * A percentage limited to 50 through 200, where 100 is the normal size.
     */
    public static final ModConfigSpec.IntValue HUD_SCALE;
    public static final ModConfigSpec.BooleanValue HUD_REQUIRE_EV_ITEM;
    public static final ModConfigSpec.BooleanValue HUD_OWNED_ONLY;
    public static final ModConfigSpec.BooleanValue SHOW_PC_HUD;
    public static final ModConfigSpec.BooleanValue HUD_AVOID_CHAT;
    public static final ModConfigSpec.BooleanValue SHOW_IV_PROGRESS_BAR;
    public static final ModConfigSpec.BooleanValue SHOW_IV_ONLY_FOR_WILD;
    public static final ModConfigSpec.ConfigValue<String> IV_HUD_POSITION;
    public static final ModConfigSpec.IntValue IV_HUD_SCALE;
    public static final ModConfigSpec.BooleanValue HUD_REQUIRE_IV_ITEM;

    // ─── Audio ────────────────────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue PLAY_SOUND_ON_GAIN;
    public static final ModConfigSpec.BooleanValue PLAY_SOUND_ON_MAX;
    /**
     * A percentage from 0 to 100. Notifier divides it by 100, so the default 50 plays the cap
     * sound at 0.5 and the gain sound, which is halved again, at 0.25.
     */
    public static final ModConfigSpec.IntValue SOUND_VOLUME;

    // ─── Debug & Diagnostics ──────────────────────────────────────────────

    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
    public static final ModConfigSpec.BooleanValue HIGHLIGHT_CAPPED_STATS;
    public static final ModConfigSpec.BooleanValue SHOW_TOTAL_EV_COUNT;
    public static final ModConfigSpec.BooleanValue HIGHLIGHT_CAPPED_IVS;
    public static final ModConfigSpec.BooleanValue SHOW_TOTAL_IV_COUNT;

    static {
        // One builder carries the current section path. Each push nests the defines that follow
        // under that section until the matching pop, so every push must be matched by a pop before
        // build.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // Both colour validators share this list, so adding a name here allows it for EV and IV
        // messages alike. The valid names are also written out in the human-readable comments, and
        // those must be kept in step with this list by hand.
        List<String> colors = List.of("white", "gray", "gold", "green", "aqua", "red", "yellow", "light_purple");
        // Shared by both position validators, hud_position and iv_hud_position.
        List<String> positions = List.of("top_left", "top_center", "top_right",
                "middle_left", "middle_center", "middle_right",
                "bottom_left", "bottom_center", "bottom_right");

        // Translation keys give each section and each setting a localisable label in the config
        // screen, alongside the plain comment written into the TOML file.
        b.comment("Notification settings - chat messages and toasts")
                .translation("cobblemonevuncapper.client.notifications")
                .push("notifications");
        SHOW_EV_GAIN_MESSAGES = b
                .comment("Show a chat message when your Pokemon gains EVs.")
                .translation("cobblemonevuncapper.client.notifications.show_ev_gain_messages")
                .define("show_ev_gain_messages", true);
        SHOW_MAX_REACHED_MESSAGES = b
                .comment("Show a chat message when a stat reaches its cap.")
                .translation("cobblemonevuncapper.client.notifications.show_max_reached_messages")
                .define("show_max_reached_messages", true);
        SHOW_BATTLE_EV_SUMMARY = b
                .comment("Show a summary of EVs gained after each battle.")
                .translation("cobblemonevuncapper.client.notifications.show_battle_ev_summary")
                .define("show_battle_ev_summary", false);
        CHAT_MESSAGE_COLOR = b
                .comment("Color for EV chat messages.",
                        "Valid values: white, gray, gold, green, aqua, red, yellow, light_purple")
                .translation("cobblemonevuncapper.client.notifications.chat_message_color")
                .define("chat_message_color", "aqua", obj -> obj instanceof String s && colors.contains(s));
        SHOW_IV_GAIN_MESSAGES = b
                .comment("Show a chat message when your Pokemon gains IVs.")
                .translation("cobblemonevuncapper.client.notifications.show_iv_gain_messages")
                .define("show_iv_gain_messages", true);
        SHOW_IV_MAX_REACHED_MESSAGES = b
                .comment("Show a chat message when an IV reaches its cap.")
                .translation("cobblemonevuncapper.client.notifications.show_iv_max_reached_messages")
                .define("show_iv_max_reached_messages", true);
        IV_CHAT_MESSAGE_COLOR = b
                .comment("Color for IV chat messages.",
                        "Valid values: white, gray, gold, green, aqua, red, yellow, light_purple")
                .translation("cobblemonevuncapper.client.notifications.iv_chat_message_color")
                .define("iv_chat_message_color", "aqua", obj -> obj instanceof String s && colors.contains(s));
        // Closes the notifications section so that the hud settings are not nested inside it.
        b.pop();

        b.comment("On-screen HUD overlay settings")
                .translation("cobblemonevuncapper.client.hud")
                .push("hud");
        SHOW_EV_PROGRESS_BAR = b
                .comment("Show an EV progress bar on the HUD when looking at your Pokemon.")
                .translation("cobblemonevuncapper.client.hud.show_ev_progress_bar")
                .define("show_ev_progress_bar", false);
        HUD_POSITION = b
                .comment("Position of the HUD overlay on screen.",
                        "Valid values: top_left, top_center, top_right,",
                        "              middle_left, middle_center, middle_right,",
                        "              bottom_left, bottom_center, bottom_right")
                .translation("cobblemonevuncapper.client.hud.hud_position")
                .define("hud_position", "top_right", obj -> obj instanceof String s && positions.contains(s));
        HUD_SCALE = b
                .comment("HUD overlay scale percentage. 100 = normal size.")
                .translation("cobblemonevuncapper.client.hud.hud_scale")
                .defineInRange("hud_scale", 100, 50, 200);
        HUD_REQUIRE_EV_ITEM = b
                .comment("Only show the HUD when holding an EV-modifying item",
                        "(vitamins, feathers, or EV-reducing berries). Off = HUD shows whenever you aim at a Pokemon.")
                .translation("cobblemonevuncapper.client.hud.require_ev_item")
                .define("require_ev_item", true);
        HUD_OWNED_ONLY = b
                .comment("Only show the HUD for Pokemon you own.",
                        "Off = wild Pokemon also display the HUD.")
                .translation("cobblemonevuncapper.client.hud.owned_only")
                .define("owned_only", true);
        SHOW_PC_HUD = b
                .comment("Show the EV / IV HUD for the Pokemon previewed in the PC.")
                .translation("cobblemonevuncapper.client.hud.show_pc_hud")
                .define("show_pc_hud", false);
        HUD_AVOID_CHAT = b
                .comment("Move a HUD panel up when it would cover the visible chat lines.")
                .translation("cobblemonevuncapper.client.hud.avoid_chat")
                .define("avoid_chat", false);
        SHOW_IV_PROGRESS_BAR = b
                .comment("Show an IV progress panel on the HUD when looking at a Pokemon.")
                .translation("cobblemonevuncapper.client.hud.show_iv_progress_bar")
                .define("show_iv_progress_bar", false);
        SHOW_IV_ONLY_FOR_WILD = b
                .comment("Only show the IV panel for wild Pokemon.")
                .translation("cobblemonevuncapper.client.hud.show_iv_only_for_wild")
                .define("show_iv_only_for_wild", false);
        IV_HUD_POSITION = b
                .comment("Position of the IV HUD panel on screen. Same values as hud_position.")
                .translation("cobblemonevuncapper.client.hud.iv_hud_position")
                .define("iv_hud_position", "top_left", obj -> obj instanceof String s && positions.contains(s));
        IV_HUD_SCALE = b
                .comment("IV HUD panel scale percentage. 100 = normal size.")
                .translation("cobblemonevuncapper.client.hud.iv_hud_scale")
                .defineInRange("iv_hud_scale", 100, 50, 200);
        HUD_REQUIRE_IV_ITEM = b
                .comment("Only show the IV panel when holding a Hyper Training item.")
                .translation("cobblemonevuncapper.client.hud.require_iv_item")
                .define("require_iv_item", true);
        b.pop();

        b.comment("Sound effect settings")
                .translation("cobblemonevuncapper.client.audio")
                .push("audio");
        PLAY_SOUND_ON_GAIN = b
                .comment("Play a sound effect when a stat gains EVs or IVs.")
                .translation("cobblemonevuncapper.client.audio.play_sound_on_gain")
                .define("play_sound_on_gain", true);
        PLAY_SOUND_ON_MAX = b
                .comment("Play a sound effect when a stat reaches its cap.")
                .translation("cobblemonevuncapper.client.audio.play_sound_on_max")
                .define("play_sound_on_max", true);
        SOUND_VOLUME = b
                .comment("Volume for EV-related sound effects (0 = muted, 100 = full).")
                .translation("cobblemonevuncapper.client.audio.sound_volume")
                .defineInRange("sound_volume", 50, 0, 100);
        b.pop();

        b.comment("Debug and developer tools")
                .translation("cobblemonevuncapper.client.debug")
                .push("debug");
        DEBUG_LOGGING = b
                .comment("Print debug messages to the game log when EVs change.")
                .translation("cobblemonevuncapper.client.debug.debug_logging")
                .define("debug_logging", false);
        HIGHLIGHT_CAPPED_STATS = b
                .comment("Visually highlight stats that have reached their cap in summary screens.")
                .translation("cobblemonevuncapper.client.debug.highlight_capped_stats")
                .define("highlight_capped_stats", true);
        SHOW_TOTAL_EV_COUNT = b
                .comment("Show the total EV count (e.g., '1234/1512') in Pokemon summary screens.")
                .translation("cobblemonevuncapper.client.debug.show_total_ev_count")
                .define("show_total_ev_count", true);
        HIGHLIGHT_CAPPED_IVS = b
                .comment("Mark IVs that have reached their cap in the IV HUD panel.")
                .translation("cobblemonevuncapper.client.debug.highlight_capped_ivs")
                .define("highlight_capped_ivs", true);
        SHOW_TOTAL_IV_COUNT = b
                .comment("Show the total IV count in the IV HUD panel.")
                .translation("cobblemonevuncapper.client.debug.show_total_iv_count")
                .define("show_total_iv_count", true);
        b.pop();

        // Built only after the last pop and after every field has been assigned. Every static
        // final field must be set in this block or the class won't compile.
        SPEC = b.build();
    }

    /**
     * Private constructor, so the class is never instantiated and only holds static settings.
     */
    private ClientConfig() {}
}
