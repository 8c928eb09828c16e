/*
 * Builds the mod's in-game configuration screen with YACL from two NeoForge config specs: server
 * gameplay rules in Config and per-player UI preferences in ClientConfig. create checks operator
 * status once. It then adds either the editable gameplay category or a locked placeholder, always
 * adds the client category, and wires a save callback that persists the specs. The category
 * builders use four small factories. Each factory binds one YACL option to one ModConfigSpec value
 * through a getter and setter. The two enum factories also convert between the stored string id
 * and the enum shown in the dropdown.
 */
package com.seldatro.cobblemonevuncapper.client;

import com.seldatro.cobblemonevuncapper.ClientConfig;
import com.seldatro.cobblemonevuncapper.Config;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumDropdownControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Builds a YACL v3 configuration screen covering Gameplay (server) and
 * Client UI settings.
 *
 * Access control
 * ─────────────
 *   - Operators get the full, editable Gameplay category.
 *   - Non-operators get a locked Gameplay category holding a single disabled
 *     "Operator Required" option instead of the real settings.
 *   - CLIENT-SIDE options are available to everyone.
 *
 * Singleplayer note: when an integrated singleplayer server is running the
 * local player is always treated as an operator.
 */
public final class YaclConfigScreen {

    /**
     * The private constructor blocks instantiation; create is the only entry point and needs no
     * instance state.
     */
    private YaclConfigScreen() {}

    /**
     * Returns a freshly built screen each call, so every opening reads current config values
     * through the option getters; parent is handed to generateScreen as the screen to go back to.
     */
    public static Screen create(Screen parent) {
        // Evaluated exactly once per screen. Both the category choice below and the save lambda
        // capture this same value, so what is shown and what is saved stay consistent even if
        // permissions change while the screen is open.
        boolean isOp = isPlayerOperator();

        // The save callback is attached to the builder here, but it only runs when YACL saves the
        // screen, after the option setters have pushed edited values into the spec objects.
        YetAnotherConfigLib.Builder builder = YetAnotherConfigLib.createBuilder()
                .title(Component.literal("Cobblemon EV Uncapper v2.0 - by ExampleDev")
                        .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
                .save(() -> {
                    // Config is written only when the full gameplay category was built. For a
                    // non-operator the screen holds no Config bindings, since the locked option's
                    // setter discards its value, so there is nothing of Config to persist.
                    if (isOp) {
                        // Persists whatever the gameplay option setters wrote into Config,
                        // flushing the in-memory spec values to the config file.
                        Config.SPEC.save();
                    }
                    // ClientConfig is saved unconditionally because the client category is added
                    // for every player, operator or not.
                    ClientConfig.SPEC.save();
                });

        // Uses the same captured isOp as the save callback. An operator gets real bindings to
        // Config; anyone else gets a category whose only option is disabled and bound to nothing.
        if (isOp) {
            // Operators see the full editable gameplay category, with bindings that write straight
            // into Config.
            builder.category(buildGameplayCategory());
        } else {
            // Surface the locked category so players see the config exists, but
            // every interactive option is locked out.
            builder.category(buildLockedGameplayCategory());
        }
        // Added after the gameplay category in both branches, so the client tab is present and
        // editable no matter what the permission check returned.
        builder.category(buildClientCategory());

        // build() finalises the categories and save callback; generateScreen then turns them into
        // the Screen returned to the caller.
        return builder.build().generateScreen(parent);
    }

    // ── Permission check ──────────────────────────────────────────────────────────

    private static boolean isPlayerOperator() {
        // The whole check fails closed: a null client, a missing player or any thrown exception
        // makes the method return false, which yields the locked gameplay category rather than an
        // editable one.
        try {
            // The client singleton; the null check on the next line guards against it being
            // unavailable.
            Minecraft mc = Minecraft.getInstance();
            // mc.player is null whenever no world is joined, for example when the screen is opened
            // from the title screen, so the gameplay settings are shown locked there even though
            // no server is running yet.
            if (mc == null || mc.player == null) return false;
            // Singleplayer always counts as operator.
            if (mc.hasSingleplayerServer()) return true;
            // Multiplayer: require permission level 2.
            return mc.player.hasPermissions(2);
        } catch (Throwable t) {
            // Catching Throwable also covers Errors such as linkage failures, and every failure is
            // treated as "not an operator".
            return false;
        }
    }

    /**
     * Placeholder "Gameplay" category shown when the player is not an op.
     * A single locked option conveys the access-control state without exposing
     * any of the actual values.
     */
    private static ConfigCategory buildLockedGameplayCategory() {
        // The single option is bound with a constant getter returning true and a setter that
        // ignores its argument, so it never reads or writes any config value. Because
        // available(false) disables it, the value can't be toggled, and the formatter prints
        // LOCKED whatever the boolean is. Nothing from Config is read here, so a non-operator sees
        // no server values.
        return ConfigCategory.createBuilder()
                .name(Component.literal("Gameplay"))
                .tooltip(Component.literal("Locked — requires server operator (OP) to edit"))
                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Locked").withStyle(ChatFormatting.RED, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal(
                                "These server-side rules can only be changed by an operator (OP).\n" +
                                "On a multiplayer server, ask an admin to edit them.\n" +
                                "In singleplayer, enable 'Allow Cheats' to gain OP access."
                        ).withStyle(ChatFormatting.GRAY)))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.literal("⚠ Operator Required").withStyle(ChatFormatting.RED, ChatFormatting.BOLD))
                                .description(OptionDescription.of(Component.literal(
                                        "You don't have permission to change gameplay rules."
                                ).withStyle(ChatFormatting.GRAY)))
                                .binding(true, () -> true, v -> {})
                                .available(false) // Always greyed out
                                .controller(opt -> BooleanControllerBuilder.create(opt)
                                        .coloured(true)
                                        .valueFormatter(v -> Component.literal("LOCKED").withStyle(ChatFormatting.RED)))
                                .build())
                        .build())
                .build();
    }

    // ──────────────────────────────────────────────────────────────────────────────
    // GAMEPLAY (Server) category — available to ops only
    // ──────────────────────────────────────────────────────────────────────────────

    private static ConfigCategory buildGameplayCategory() {
        // Each option here writes straight into Config through its binding, and Config.SPEC.save()
        // in the save callback persists it. The min/max passed to intField only limit the field;
        // the defaults are reset targets and do not change what is stored.
        return ConfigCategory.createBuilder()
                .name(Component.literal("Gameplay"))
                .tooltip(Component.literal("Server-side EV cap rules"))

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Main Settings").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Core EV cap configuration.")))
                        .option(intField("Total EV Cap",
                                "Maximum combined EVs across all 6 stats. Vanilla = 510. Default = 1512.",
                                Config.TOTAL_EV_CAP, 1512, 0, 9999))
                        .option(intField("Default Per-Stat Cap",
                                "Default cap per individual stat. Vanilla = 252.",
                                Config.PER_STAT_CAP, 252, 0, 999))
                        .option(toggle("Unlimited Mode",
                                "Removes ALL caps. Pokemon can have up to 999 EVs in every stat. Breaks competitive balance.",
                                Config.UNLIMITED_MODE, false))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Stat Toggles").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Enable or disable EV gain per stat.")))
                        .option(toggle("HP can receive EVs", "When disabled, HP cannot gain EVs from any source.", Config.HP_ENABLED, true))
                        .option(toggle("Attack can receive EVs", "When disabled, Attack cannot gain EVs.", Config.ATTACK_ENABLED, true))
                        .option(toggle("Defense can receive EVs", "When disabled, Defense cannot gain EVs.", Config.DEFENSE_ENABLED, true))
                        .option(toggle("Special Attack can receive EVs", "When disabled, Sp.Atk cannot gain EVs.", Config.SPECIAL_ATTACK_ENABLED, true))
                        .option(toggle("Special Defense can receive EVs", "When disabled, Sp.Def cannot gain EVs.", Config.SPECIAL_DEFENSE_ENABLED, true))
                        .option(toggle("Speed can receive EVs", "When disabled, Speed cannot gain EVs.", Config.SPEED_ENABLED, true))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Per-Stat Caps").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Maximum EVs per individual stat.")))
                        .option(intField("HP Max EVs", "Vanilla cap is 252.", Config.HP_MAX, 252, 0, 999))
                        .option(intField("Attack Max EVs", "Vanilla cap is 252.", Config.ATTACK_MAX, 252, 0, 999))
                        .option(intField("Defense Max EVs", "Vanilla cap is 252.", Config.DEFENSE_MAX, 252, 0, 999))
                        .option(intField("Special Attack Max EVs", "Vanilla cap is 252.", Config.SPECIAL_ATTACK_MAX, 252, 0, 999))
                        .option(intField("Special Defense Max EVs", "Vanilla cap is 252.", Config.SPECIAL_DEFENSE_MAX, 252, 0, 999))
                        .option(intField("Speed Max EVs", "Vanilla cap is 252.", Config.SPEED_MAX, 252, 0, 999))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("EV Multipliers").withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Multiply EV gains for accelerated training.")))
                        .option(intField("Global EV Multiplier",
                                "Multiplies ALL EV gains. 1 = vanilla, 2 = double, 5 = 5x. Stacks with per-stat multipliers.",
                                Config.GLOBAL_MULTIPLIER, 1, 1, 100))
                        .option(intField("HP Multiplier", "Multiplier for HP EV gains only.", Config.HP_MULTIPLIER, 1, 1, 100))
                        .option(intField("Attack Multiplier", "Multiplier for Attack EV gains only.", Config.ATTACK_MULTIPLIER, 1, 1, 100))
                        .option(intField("Defense Multiplier", "Multiplier for Defense EV gains only.", Config.DEFENSE_MULTIPLIER, 1, 1, 100))
                        .option(intField("Special Attack Multiplier", "Multiplier for Sp.Atk EV gains only.", Config.SPECIAL_ATTACK_MULTIPLIER, 1, 1, 100))
                        .option(intField("Special Defense Multiplier", "Multiplier for Sp.Def EV gains only.", Config.SPECIAL_DEFENSE_MULTIPLIER, 1, 1, 100))
                        .option(intField("Speed Multiplier", "Multiplier for Speed EV gains only.", Config.SPEED_MULTIPLIER, 1, 1, 100))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("EV Sources").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Control which sources can give EVs.")))
                        .option(toggle("Allow Battle EVs",
                                "Defeating Pokemon awards EVs based on the species' yield.", Config.ENABLE_BATTLE_EVS, true))
                        .option(toggle("Allow Vitamin EVs",
                                "Vitamins (Protein, Iron, Calcium, Zinc, Carbos, HP Up) grant EVs.", Config.ENABLE_VITAMIN_EVS, true))
                        .option(toggle("Allow Other-Mod EV Sources",
                                "Third-party mod EV sources are accepted.", Config.ENABLE_OTHER_EVS, true))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Behavior").withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD))
                        .description(OptionDescription.of(Component.literal("Miscellaneous gameplay rules.")))
                        .option(intField("Starter Pokemon EV Bonus",
                                "Bonus EVs added to all stats of newly captured Pokemon.",
                                Config.STARTER_EV_BONUS, 0, 0, 252))
                        .option(toggle("Log EV Changes (Debug)",
                                "Print every EV change to the server log. Spammy - leave OFF in normal play.",
                                Config.LOG_EV_CHANGES, false))
                        .option(toggle("Strict Cap Validation",
                                "ON = reject changes that exceed caps. OFF = silently clamp to cap.",
                                Config.STRICT_VALIDATION, true))
                        .option(toggle("Allow EV-Reducing Berries",
                                "EV-lowering berries (Pomeg, Kelpsy, etc.) work normally.",
                                Config.ALLOW_NEGATIVE_DECAY, true))
                        .option(toggle("Preserve EVs On Evolution",
                                "EVs carry over when a Pokemon evolves.",
                                Config.PRESERVE_ON_EVOLUTION, true))
                        .build())

                .build();
    }

    // ──────────────────────────────────────────────────────────────────────────────
    // CLIENT UI category — always editable
    // ──────────────────────────────────────────────────────────────────────────────

    private static ConfigCategory buildClientCategory() {
        // Every option in this category binds to a ClientConfig value. All of them are persisted
        // by the ClientConfig.SPEC.save() call in create's callback, which runs for operators and
        // non-operators alike.
        return ConfigCategory.createBuilder()
                .name(Component.literal("Client UI"))
                .tooltip(Component.literal("Personal UI preferences (per-player)"))

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Notifications").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                        .option(toggle("Show EV Gain Messages",
                                "Display a chat message when your Pokemon gains EVs.",
                                ClientConfig.SHOW_EV_GAIN_MESSAGES, true))
                        .option(toggle("Show Cap Reached Messages",
                                "Celebratory chat message when a stat hits its cap.",
                                ClientConfig.SHOW_MAX_REACHED_MESSAGES, true))
                        .option(toggle("Show Battle EV Summary",
                                "After every battle, print a summary of EV gains.",
                                ClientConfig.SHOW_BATTLE_EV_SUMMARY, false))
                        .option(chatColorOption("Chat Message Color",
                                "Color for EV-related chat messages.",
                                ClientConfig.CHAT_MESSAGE_COLOR))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("HUD Overlay").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                        .option(toggle("Show EV Progress Bar",
                                "Display an on-screen progress bar for active Pokemon EVs.",
                                ClientConfig.SHOW_EV_PROGRESS_BAR, false))
                        .option(hudPositionOption("HUD Position",
                                "Where the EV HUD overlay appears on screen.",
                                ClientConfig.HUD_POSITION))
                        .option(intField("HUD Scale (%)",
                                "Size of the HUD overlay. 100 = default, 50 = half, 200 = double.",
                                ClientConfig.HUD_SCALE, 100, 50, 200))
                        .option(toggle("Only Show For Owned Pokemon",
                                "ON = HUD only appears for Pokemon you own. OFF = wild Pokemon also show.",
                                ClientConfig.HUD_OWNED_ONLY, true))
                        .option(toggle("Require EV Item In Hand",
                                "ON = HUD only appears when holding a vitamin (Protein/Iron/etc.) or EV-reducing berry. OFF = always show on look-at.",
                                ClientConfig.HUD_REQUIRE_EV_ITEM, true))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Audio").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                        .option(toggle("Play Sound At Cap",
                                "Play achievement sound when a stat reaches its EV cap.",
                                ClientConfig.PLAY_SOUND_ON_MAX, true))
                        .option(intField("EV Sound Volume",
                                "Volume of EV-related sounds. 0 = muted, 100 = full.",
                                ClientConfig.SOUND_VOLUME, 50, 0, 100))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(Component.literal("Debug & Visual").withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
                        .option(toggle("Client Debug Logging",
                                "Print verbose client-side messages to the game log.",
                                ClientConfig.DEBUG_LOGGING, false))
                        .option(toggle("Highlight Capped Stats",
                                "Visually emphasise stats at their EV cap in summary screens.",
                                ClientConfig.HIGHLIGHT_CAPPED_STATS, true))
                        .option(toggle("Show Total EV Counter",
                                "Display the total EV count (e.g. 1234/1512) in summary screens.",
                                ClientConfig.SHOW_TOTAL_EV_COUNT, true))
                        .build())

                .build();
    }

    // ── Option factory helpers ────────────────────────────────────────────────────

    private static Option<Boolean> toggle(String name, String description,
                                          ModConfigSpec.BooleanValue value, boolean defaultValue) {
        // binding(default, getter, setter): the getter reads the spec's current value when the
        // option loads, and the setter writes the edited value back into the spec before the save
        // callback runs. defaultValue is only the value YACL resets to; it is never written to the
        // spec by itself. The formatter renders true as green ON and false as red OFF instead of
        // the controller's default text.
        return Option.<Boolean>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(description)))
                .binding(defaultValue, value::get, value::set)
                .controller(opt -> BooleanControllerBuilder.create(opt)
                        .coloured(true)
                        .valueFormatter(bool -> bool
                                ? Component.literal("ON").withStyle(ChatFormatting.GREEN)
                                : Component.literal("OFF").withStyle(ChatFormatting.RED)))
                .build();
    }

    /**
     * Integer counterpart of toggle. min and max apply only to the field controller, so they bound
     * what can be typed here and are separate from any range the spec itself declares. For
     * example, the HUD scale field accepts 50 to 200 with a reset target of 100, and every
     * multiplier field has a minimum of 1, so it can't be set to 0 from this screen.
     */
    private static Option<Integer> intField(String name, String description,
                                            ModConfigSpec.IntValue value, int defaultValue,
                                            int min, int max) {
        // The getter and setter are method references on the spec value, so the field shows
        // whatever the spec holds when the screen is built, not defaultValue.
        return Option.<Integer>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(description)))
                .binding(defaultValue, value::get, value::set)
                .controller(opt -> IntegerFieldControllerBuilder.create(opt).range(min, max))
                .build();
    }

    /**
     * The spec stores the HUD position as a String, while the dropdown works on the HudPosition
     * enum. The getter maps the stored string through HudPosition.fromId, and the setter stores
     * position.getId(), so editing and reopening round-trips only as far as fromId and getId
     * agree. TOP_RIGHT is the reset target.
     */
    private static Option<HudPosition> hudPositionOption(String name, String description,
                                                         ModConfigSpec.ConfigValue<String> value) {
        // The dropdown lists the HudPosition constants, labelled by getDisplayName; picking one
        // writes its getId() string into the ClientConfig value when the setter runs.
        return Option.<HudPosition>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(description)))
                .binding(
                        HudPosition.TOP_RIGHT,
                        () -> HudPosition.fromId(value.get()),
                        position -> value.set(position.getId())
                )
                .controller(opt -> EnumDropdownControllerBuilder.create(opt).formatValue(HudPosition::getDisplayName))
                .build();
    }

    /**
     * Same string-to-enum bridge as hudPositionOption, applied to ChatColor. ChatColor.fromId
     * decodes the stored string, color.getId() is written back on save, and AQUA is the value YACL
     * resets to.
     */
    private static Option<ChatColor> chatColorOption(String name, String description,
                                                     ModConfigSpec.ConfigValue<String> value) {
        // The dropdown entries come from the ChatColor constants and are labelled with
        // getDisplayName, so the stored id string is never shown directly.
        return Option.<ChatColor>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(description)))
                .binding(
                        ChatColor.AQUA,
                        () -> ChatColor.fromId(value.get()),
                        color -> value.set(color.getId())
                )
                .controller(opt -> EnumDropdownControllerBuilder.create(opt).formatValue(ChatColor::getDisplayName))
                .build();
    }
}
