/*
 * Shows a paged editor for the mod's server gameplay settings and client display settings. They
 * are split into Server and Client-Side sections, and each section has EV and IV subsections.
 * Every edit goes first into a draft map keyed by setting key, which is seeded from the current
 * config when the screen is built. Each run of init rebuilds all widgets from that map and from
 * the section, subsection and page fields. Saving writes the gameplay rows that differ from a
 * snapshot taken at construction, then writes every client row and saves the client spec.
 */
package com.seldatro.cobblemonevuncapper.client;

import com.seldatro.cobblemonevuncapper.ClientConfig;
import com.seldatro.cobblemonevuncapper.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class NativeConfigScreen extends Screen {
    /**
     * Each page holds up to eight rows starting at y 108, 30 pixels apart, so a full page's last
     * row sits at 108 + 7 × 30 = 318 and its 20-pixel control ends at 338. The tab rows sit at y
     * 30 and 58 and the section title at 86.
     */
    private static final int ROWS_PER_PAGE = 8;
    private static final int ROW_HEIGHT = 30;
    private static final int FIRST_ROW_Y = 108;

    private final Screen parent;
    /**
     * Holds the text each control currently shows, keyed by setting key. Rows that report the same
     * key share one entry, so a setting listed under both client subsections shows the same draft
     * in each.
     */
    private final Map<String, String> draftValues = new LinkedHashMap<>();
    /**
     * Config values as they stood when the screen opened, looked up by row key. saveAndClose sends
     * only the gameplay rows whose valid draft differs from this, so a value changed elsewhere
     * meanwhile is not overwritten unless it was edited here.
     */
    private final Map<String, String> initialGameplayValues;
    private Section section = Section.SERVER;
    private ServerSubsection serverSubsection = ServerSubsection.EV;
    private ClientSubsection clientSubsection = ClientSubsection.EV;
    /**
     * Zero-based page within visibleRows; every tab switch resets it to 0 and init clamps it.
     */
    private int page;

    private NativeConfigScreen(Screen parent) {
        super(Component.literal("Cobblemon EV & IV Uncapper"));
        this.parent = parent;
        this.initialGameplayValues = Config.snapshotGameplayValues();
        // Seeds a draft for every row in all four lists, so the getOrDefault fallback in
        // draftValue only applies to keys that are missing here.
        for (SettingRow row : ALL_ROWS) {
            draftValues.put(row.key(), row.value().commandValue());
        }
    }

    /**
     * The constructor is private, so callers go through this factory and get a fresh screen whose
     * drafts are reloaded from the config each time.
     */
    public static Screen create(Screen parent) {
        return new NativeConfigScreen(parent);
    }

    @Override
    protected void init() {
        // Every button callback calls init directly to redraw, so the old widgets must be removed
        // first or each rebuild would stack new ones on top.
        clearWidgets();

        int pageCount = pageCount();
        // Keeps start = page × 8 inside the list. For example, with 30 rows and 4 pages a page of
        // 5 is pulled back to 3, which shows rows 24 to 29.
        if (page >= pageCount) {
            page = Math.max(0, pageCount - 1);
        }

        addTabButtons();

        List<SettingRow> rows = visibleRows();
        int start = page * ROWS_PER_PAGE;
        int end = Math.min(rows.size(), start + ROWS_PER_PAGE);

        for (int index = start; index < end; index++) {
            // The offset is counted from the page start, not the list start, so each page begins
            // again at the first row position.
            addControl(rows.get(index), FIRST_ROW_Y + (index - start) * ROW_HEIGHT);
        }

        addNavigationButtons(pageCount);
    }

    /**
     * Each tab button sets its field, resets the page to 0 and rebuilds. The button for the tab
     * already selected is disabled, which marks it as current.
     */
    private void addTabButtons() {
        Button gameplay = Button.builder(Component.literal("Server"), button -> {
            section = Section.SERVER;
            page = 0;
            init();
        }).bounds(16, 30, 110, 20).build();
        gameplay.active = section != Section.SERVER;
        addRenderableWidget(gameplay);

        Button clientUi = Button.builder(Component.literal("Client-Side"), button -> {
            section = Section.CLIENT_SIDE;
            page = 0;
            init();
        }).bounds(132, 30, 110, 20).build();
        clientUi.active = section != Section.CLIENT_SIDE;
        addRenderableWidget(clientUi);

        // Server and client subsections are held in separate fields, so switching to Client-Side
        // and back keeps whichever server subsection was last chosen.
        if (section == Section.SERVER) {
            Button ev = Button.builder(Component.literal("EV Settings"), button -> {
                serverSubsection = ServerSubsection.EV;
                page = 0;
                init();
            }).bounds(16, 58, 110, 20).build();
            ev.active = serverSubsection != ServerSubsection.EV;
            addRenderableWidget(ev);

            Button iv = Button.builder(Component.literal("IV Settings"), button -> {
                serverSubsection = ServerSubsection.IV;
                page = 0;
                init();
            }).bounds(132, 58, 110, 20).build();
            iv.active = serverSubsection != ServerSubsection.IV;
            addRenderableWidget(iv);
        } else {
            Button ev = Button.builder(Component.literal("EV UI"), button -> {
                clientSubsection = ClientSubsection.EV;
                page = 0;
                init();
            }).bounds(16, 58, 110, 20).build();
            ev.active = clientSubsection != ClientSubsection.EV;
            addRenderableWidget(ev);

            Button iv = Button.builder(Component.literal("IV UI"), button -> {
                clientSubsection = ClientSubsection.IV;
                page = 0;
                init();
            }).bounds(132, 58, 110, 20).build();
            iv.active = clientSubsection != ClientSubsection.IV;
            addRenderableWidget(iv);
        }
    }

    /**
     * Integer rows get a text box, and every other kind gets a button that steps through values
     * with nextValue. Gameplay rows are read-only unless hasGameplayAccess holds.
     */
    private void addControl(SettingRow row, int y) {
        boolean editable = !row.gameplay() || hasGameplayAccess();
        // Controls fill the right half but never start left of x 250 and are at least 120 wide. At
        // width 640 that gives x 320 and width 304; at width 400 it gives x 250 and width 134.
        int controlX = Math.max(this.width / 2, 250);
        int controlWidth = Math.max(120, this.width - controlX - 16);

        if (row.kind() == SettingKind.INTEGER) {
            EditBox editBox = new EditBox(this.font, controlX, y, controlWidth, 20, Component.literal(row.label()));
            editBox.setValue(draftValue(row));
            // Five characters of digits cap typed input at 99999. The empty string is let through
            // so the box can be cleared while typing, and validDraftValue later replaces an empty
            // draft.
            editBox.setMaxLength(5);
            editBox.setFilter(value -> value.isEmpty() || value.chars().allMatch(Character::isDigit));
            editBox.setEditable(editable);
            // Every keystroke goes into the draft without a rebuild, since a rebuild would replace
            // the box while the user is typing.
            editBox.setResponder(value -> draftValues.put(row.key(), value));
            addRenderableWidget(editBox);
            return;
        }

        Button button = Button.builder(controlMessage(row), clicked -> {
            // The button is already inactive for read-only rows; this guard also keeps the
            // callback from changing their drafts.
            if (!editable) {
                return;
            }
            draftValues.put(row.key(), nextValue(row));
            // Rebuilds so the button label picks up the new value through controlMessage.
            init();
        }).bounds(controlX, y, controlWidth, 20).build();
        button.active = editable;
        addRenderableWidget(button);
    }

    private void addNavigationButtons(int pageCount) {
        // Puts the 20-pixel navigation row 9 pixels above the bottom edge.
        int y = this.height - 29;

        Button previous = Button.builder(Component.literal("<"), button -> {
            // Matches the active flag set below, so a click on the first page does nothing.
            if (page > 0) {
                page--;
                init();
            }
        }).bounds(16, y, 40, 20).build();
        previous.active = page > 0;
        addRenderableWidget(previous);

        Button next = Button.builder(Component.literal(">"), button -> {
            if (page + 1 < pageCount) {
                page++;
                init();
            }
        }).bounds(60, y, 40, 20).build();
        next.active = page + 1 < pageCount;
        addRenderableWidget(next);

        // Leaves without writing anything, and the drafts are discarded along with this screen.
        Button cancel = Button.builder(Component.literal("Cancel"), button -> this.onClose())
                .bounds(this.width - 220, y, 64, 20).build();
        addRenderableWidget(cancel);

        Button save = Button.builder(Component.literal("Save"), button -> saveAndClose())
                .bounds(this.width - 150, y, 64, 20).build();
        addRenderableWidget(save);
    }

    /**
     * Falls back to the setting's live value for a key that has no draft.
     */
    private String draftValue(SettingRow row) {
        return draftValues.getOrDefault(row.key(), row.value().commandValue());
    }

    /**
     * Builds the button label from the draft. Any boolean draft other than a case-insensitive
     * "true" reads OFF, and other kinds fall through to the raw text.
     */
    private Component controlMessage(SettingRow row) {
        String value = draftValue(row);
        if (row.kind() == SettingKind.BOOLEAN) {
            return Component.literal("true".equalsIgnoreCase(value) ? "ON" : "OFF");
        }
        if (row.kind() == SettingKind.CHAT_COLOR) {
            return ChatColor.fromId(value).getDisplayName();
        }
        if (row.kind() == SettingKind.HUD_POSITION) {
            return HudPosition.fromId(value).getDisplayName();
        }
        return Component.literal(value);
    }

    /**
     * Only the button callback calls this, so INTEGER rows never reach it, and any kind other than
     * BOOLEAN or CHAT_COLOR takes the HUD_POSITION path. Cycling adds one to the ordinal modulo
     * the count, so with n constants the last one (ordinal n − 1) wraps back to ordinal 0.
     */
    private String nextValue(SettingRow row) {
        if (row.kind() == SettingKind.BOOLEAN) {
            // Flips based on the text: "TRUE" becomes "false", and anything not equal to "true",
            // blank included, becomes "true".
            return Boolean.toString(!"true".equalsIgnoreCase(draftValue(row)));
        }
        if (row.kind() == SettingKind.CHAT_COLOR) {
            ChatColor current = ChatColor.fromId(draftValue(row));
            ChatColor[] values = ChatColor.values();
            return values[(current.ordinal() + 1) % values.length].getId();
        }

        HudPosition current = HudPosition.fromId(draftValue(row));
        HudPosition[] values = HudPosition.values();
        return values[(current.ordinal() + 1) % values.length].getId();
    }

    /**
     * Gameplay values are written only with access and only when changed; client values are always
     * all written. Both paths finish by returning to the parent screen.
     */
    private void saveAndClose() {
        Minecraft minecraft = Minecraft.getInstance();
        boolean singleplayer = minecraft.hasSingleplayerServer();
        boolean canEditGameplay = hasGameplayAccess();

        // Without access in multiplayer the gameplay drafts are dropped, and their read-only
        // controls mean they still hold their seeded values anyway.
        if (canEditGameplay) {
            for (SettingRow row : GAMEPLAY_ROWS) {
                String value = validDraftValue(row);
                String initial = initialGameplayValues.get(row.key());
                // Objects.equals also treats a key missing from the snapshot (null) as changed, so
                // that row is written.
                if (Objects.equals(initial, value)) {
                    continue;
                }

                // In singleplayer the value is set directly on the local Config. Otherwise each
                // changed setting goes to the server as its own chat command, and nothing is sent
                // when there is no player.
                if (singleplayer) {
                    row.value().setFromCommand(value);
                } else if (minecraft.player != null) {
                    minecraft.player.connection.sendCommand("evuncapper set " + row.key() + " " + value);
                }
            }

            // Saved once after the loop. In multiplayer the local Config spec is neither changed
            // nor saved.
            if (singleplayer) {
                Config.SPEC.save();
            }
        }

        // Every client row is written whether or not it changed; rows sharing a key carry the same
        // draft, so the second write repeats the first.
        for (SettingRow row : CLIENT_ROWS) {
            row.value().setFromCommand(validDraftValue(row));
        }
        ClientConfig.SPEC.save();
        minecraft.setScreen(parent);
    }

    /**
     * Integer drafts that are empty or not all digits fall back to the setting's current value, so
     * a cleared box keeps the old number. Java's \d matches only ASCII 0 to 9, so digits from
     * other scripts that Character.isDigit let through also fall back. Other kinds pass through
     * unchanged.
     */
    private String validDraftValue(SettingRow row) {
        String draft = draftValue(row);
        if (row.kind() == SettingKind.INTEGER && !draft.matches("\\d+")) {
            return row.value().commandValue();
        }
        return draft;
    }

    /**
     * Singleplayer always qualifies; in multiplayer the player needs permission level 2. && binds
     * tighter than ||, so the null check guards only the permission call.
     */
    private boolean hasGameplayAccess() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.hasSingleplayerServer() || minecraft.player != null && minecraft.player.hasPermissions(2);
    }

    /**
     * Picks one of the four row lists from the current section and subsection.
     */
    private List<SettingRow> visibleRows() {
        if (section == Section.SERVER) {
            return serverSubsection == ServerSubsection.EV ? SERVER_EV_ROWS : SERVER_IV_ROWS;
        }
        return clientSubsection == ClientSubsection.EV ? CLIENT_EV_ROWS : CLIENT_IV_ROWS;
    }

    /**
     * With 30 server EV rows this gives (30 + 7) / 8 = 4 pages, the last holding 6 rows. The 27
     * server IV rows also give 4 pages, and the 17 and 16 client rows give 3 and 2.
     */
    private int pageCount() {
        // An empty list still reports one page, so the page label and the clamp in init
        // never see zero.
        return Math.max(1, (visibleRows().size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
    }

    /**
     * Draws the backdrop and text first and calls super.render last so the widgets paint over
     * them. Row labels repeat the paging arithmetic from init.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xC0101010);
        String title = "Cobblemon EV & IV Uncapper - Configuration";
        graphics.drawString(this.font, title, (this.width - this.font.width(title)) / 2, 8, 0xFFFFFF, false);
        String sectionTitle = section == Section.SERVER
                ? (serverSubsection == ServerSubsection.EV ? "Server EV settings" : "Server IV settings")
                : (clientSubsection == ClientSubsection.EV ? "Client-side EV UI settings" : "Client-side IV UI settings");
        // Access is checked every frame, so in singleplayer the note never appears.
        if (section == Section.SERVER && !hasGameplayAccess()) {
            sectionTitle += " (OP required in multiplayer)";
        }
        graphics.drawString(this.font, sectionTitle, 16, 86, 0xD0D0D0, false);

        String pageLabel = "Page " + (page + 1) + "/" + pageCount();
        graphics.drawString(this.font, pageLabel,
                this.width - this.font.width(pageLabel) - 16, 86, 0xD0D0D0, false);

        List<SettingRow> rows = visibleRows();
        int start = page * ROWS_PER_PAGE;
        int end = Math.min(rows.size(), start + ROWS_PER_PAGE);
        for (int index = start; index < end; index++) {
            SettingRow row = rows.get(index);
            // Six pixels down lines the label text up with the middle of its 20-pixel control.
            int y = FIRST_ROW_Y + (index - start) * ROW_HEIGHT + 6;
            graphics.drawString(this.font, row.label(), 16, y, 0xFFFFFF, false);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns to the parent without touching the config; the Cancel button uses this path too.
     */
    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }

    /**
     * Chooses which pair of row lists visibleRows reads.
     */
    private enum Section {
        SERVER,
        CLIENT_SIDE
    }

    private enum ServerSubsection {
        EV,
        IV
    }

    private enum ClientSubsection {
        EV,
        IV
    }

    /**
     * Decides which widget addControl builds and how controlMessage, nextValue and validDraftValue
     * treat the draft text.
     */
    private enum SettingKind {
        BOOLEAN,
        INTEGER,
        CHAT_COLOR,
        HUD_POSITION
    }

    /**
     * The gameplay flag gates editing in addControl; which save path a row takes is set by the
     * list that holds it, not by this flag.
     */
    private record SettingRow(String label, Config.Value<?> value, SettingKind kind, boolean gameplay) {
        private String key() {
            return value.key();
        }
    }

    /**
     * Wraps the spec entry in a new Config.Value and flags the row as needing gameplay access.
     */
    private static SettingRow gameplay(String label, ModConfigSpec.ConfigValue<?> value, SettingKind kind) {
        return new SettingRow(label, new Config.Value<>(value), kind, true);
    }

    /**
     * Wraps the spec entry and leaves the row editable without operator access.
     */
    private static SettingRow client(String label, ModConfigSpec.ConfigValue<?> value, SettingKind kind) {
        return new SettingRow(label, new Config.Value<>(value), kind, false);
    }

    /**
     * List order is display order, eight rows to a page.
     */
    private static final List<SettingRow> SERVER_EV_ROWS = List.of(
            gameplay("Total EV cap", Config.TOTAL_EV_CAP, SettingKind.INTEGER),
            gameplay("Default per-stat cap", Config.PER_STAT_CAP, SettingKind.INTEGER),
            gameplay("Unlimited mode", Config.UNLIMITED_MODE, SettingKind.BOOLEAN),
            gameplay("HP EVs enabled", Config.HP_ENABLED, SettingKind.BOOLEAN),
            gameplay("Attack EVs enabled", Config.ATTACK_ENABLED, SettingKind.BOOLEAN),
            gameplay("Defense EVs enabled", Config.DEFENSE_ENABLED, SettingKind.BOOLEAN),
            gameplay("Special Attack EVs enabled", Config.SPECIAL_ATTACK_ENABLED, SettingKind.BOOLEAN),
            gameplay("Special Defense EVs enabled", Config.SPECIAL_DEFENSE_ENABLED, SettingKind.BOOLEAN),
            gameplay("Speed EVs enabled", Config.SPEED_ENABLED, SettingKind.BOOLEAN),
            gameplay("HP per-stat cap", Config.HP_MAX, SettingKind.INTEGER),
            gameplay("Attack per-stat cap", Config.ATTACK_MAX, SettingKind.INTEGER),
            gameplay("Defense per-stat cap", Config.DEFENSE_MAX, SettingKind.INTEGER),
            gameplay("Special Attack per-stat cap", Config.SPECIAL_ATTACK_MAX, SettingKind.INTEGER),
            gameplay("Special Defense per-stat cap", Config.SPECIAL_DEFENSE_MAX, SettingKind.INTEGER),
            gameplay("Speed per-stat cap", Config.SPEED_MAX, SettingKind.INTEGER),
            gameplay("Global EV multiplier", Config.GLOBAL_MULTIPLIER, SettingKind.INTEGER),
            gameplay("HP EV multiplier", Config.HP_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Attack EV multiplier", Config.ATTACK_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Defense EV multiplier", Config.DEFENSE_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Special Attack EV multiplier", Config.SPECIAL_ATTACK_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Special Defense EV multiplier", Config.SPECIAL_DEFENSE_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Speed EV multiplier", Config.SPEED_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Allow battle EVs", Config.ENABLE_BATTLE_EVS, SettingKind.BOOLEAN),
            gameplay("Allow vitamin EVs", Config.ENABLE_VITAMIN_EVS, SettingKind.BOOLEAN),
            gameplay("Allow other EV sources", Config.ENABLE_OTHER_EVS, SettingKind.BOOLEAN),
            gameplay("Starter EV bonus", Config.STARTER_EV_BONUS, SettingKind.INTEGER),
            gameplay("Log EV changes", Config.LOG_EV_CHANGES, SettingKind.BOOLEAN),
            gameplay("Strict validation", Config.STRICT_VALIDATION, SettingKind.BOOLEAN),
            gameplay("Allow negative EV decay", Config.ALLOW_NEGATIVE_DECAY, SettingKind.BOOLEAN),
            gameplay("Preserve EVs on evolution", Config.PRESERVE_ON_EVOLUTION, SettingKind.BOOLEAN)
    );

    /**
     * Several client settings appear in both client lists so each subsection can reach them. They
     * are wrapped twice but share one draft when their keys match.
     */
    private static final List<SettingRow> CLIENT_EV_ROWS = List.of(
            client("Show EV gain messages", ClientConfig.SHOW_EV_GAIN_MESSAGES, SettingKind.BOOLEAN),
            client("Show cap reached messages", ClientConfig.SHOW_MAX_REACHED_MESSAGES, SettingKind.BOOLEAN),
            client("Show battle EV summary", ClientConfig.SHOW_BATTLE_EV_SUMMARY, SettingKind.BOOLEAN),
            client("EV chat message color", ClientConfig.CHAT_MESSAGE_COLOR, SettingKind.CHAT_COLOR),
            client("Show EV progress bar", ClientConfig.SHOW_EV_PROGRESS_BAR, SettingKind.BOOLEAN),
            client("Show HUD in PC hover (EV + IV)", ClientConfig.SHOW_PC_HUD, SettingKind.BOOLEAN),
            client("EV HUD position", ClientConfig.HUD_POSITION, SettingKind.HUD_POSITION),
            client("EV HUD scale (%)", ClientConfig.HUD_SCALE, SettingKind.INTEGER),
            client("HUD requires EV item", ClientConfig.HUD_REQUIRE_EV_ITEM, SettingKind.BOOLEAN),
            client("HUD owned Pokémon only (EV + IV)", ClientConfig.HUD_OWNED_ONLY, SettingKind.BOOLEAN),
            client("Avoid chat overlap (EV + IV)", ClientConfig.HUD_AVOID_CHAT, SettingKind.BOOLEAN),
            client("Play sound on gain (EV + IV)", ClientConfig.PLAY_SOUND_ON_GAIN, SettingKind.BOOLEAN),
            client("Play sound at cap (EV + IV)", ClientConfig.PLAY_SOUND_ON_MAX, SettingKind.BOOLEAN),
            client("EV + IV sound volume (%)", ClientConfig.SOUND_VOLUME, SettingKind.INTEGER),
            client("Client debug logging (EV + IV)", ClientConfig.DEBUG_LOGGING, SettingKind.BOOLEAN),
            client("Highlight capped stats", ClientConfig.HIGHLIGHT_CAPPED_STATS, SettingKind.BOOLEAN),
            client("Show total EV count", ClientConfig.SHOW_TOTAL_EV_COUNT, SettingKind.BOOLEAN)
    );

    private static final List<SettingRow> SERVER_IV_ROWS = List.of(
            gameplay("Total IV cap", Config.TOTAL_IV_CAP, SettingKind.INTEGER),
            gameplay("Default per-stat IV cap", Config.PER_STAT_IV_CAP, SettingKind.INTEGER),
            gameplay("Unlimited IV mode", Config.UNLIMITED_IV_MODE, SettingKind.BOOLEAN),
            gameplay("HP IVs enabled", Config.HP_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("Attack IVs enabled", Config.ATTACK_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("Defense IVs enabled", Config.DEFENSE_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("Special Attack IVs enabled", Config.SPECIAL_ATTACK_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("Special Defense IVs enabled", Config.SPECIAL_DEFENSE_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("Speed IVs enabled", Config.SPEED_IV_ENABLED, SettingKind.BOOLEAN),
            gameplay("HP per-stat IV cap", Config.HP_IV_MAX, SettingKind.INTEGER),
            gameplay("Attack per-stat IV cap", Config.ATTACK_IV_MAX, SettingKind.INTEGER),
            gameplay("Defense per-stat IV cap", Config.DEFENSE_IV_MAX, SettingKind.INTEGER),
            gameplay("Special Attack per-stat IV cap", Config.SPECIAL_ATTACK_IV_MAX, SettingKind.INTEGER),
            gameplay("Special Defense per-stat IV cap", Config.SPECIAL_DEFENSE_IV_MAX, SettingKind.INTEGER),
            gameplay("Speed per-stat IV cap", Config.SPEED_IV_MAX, SettingKind.INTEGER),
            gameplay("Global IV multiplier", Config.GLOBAL_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("HP IV multiplier", Config.HP_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Attack IV multiplier", Config.ATTACK_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Defense IV multiplier", Config.DEFENSE_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Special Attack IV multiplier", Config.SPECIAL_ATTACK_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Special Defense IV multiplier", Config.SPECIAL_DEFENSE_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Speed IV multiplier", Config.SPEED_IV_MULTIPLIER, SettingKind.INTEGER),
            gameplay("Allow Hyper Training IVs", Config.ENABLE_HYPER_TRAINING_IVS, SettingKind.BOOLEAN),
            gameplay("Allow other IV sources", Config.ENABLE_OTHER_IV_SOURCES, SettingKind.BOOLEAN),
            gameplay("Log IV changes", Config.LOG_IV_CHANGES, SettingKind.BOOLEAN),
            gameplay("Strict IV validation", Config.STRICT_IV_VALIDATION, SettingKind.BOOLEAN),
            gameplay("Allow negative IV decay", Config.ALLOW_NEGATIVE_IV_DECAY, SettingKind.BOOLEAN)
    );

    private static final List<SettingRow> CLIENT_IV_ROWS = List.of(
            client("Show IV gain messages", ClientConfig.SHOW_IV_GAIN_MESSAGES, SettingKind.BOOLEAN),
            client("Show IV cap reached messages", ClientConfig.SHOW_IV_MAX_REACHED_MESSAGES, SettingKind.BOOLEAN),
            client("IV chat message color", ClientConfig.IV_CHAT_MESSAGE_COLOR, SettingKind.CHAT_COLOR),
            client("Show IV progress bar", ClientConfig.SHOW_IV_PROGRESS_BAR, SettingKind.BOOLEAN),
            client("Show IVs only for wild Pokémon", ClientConfig.SHOW_IV_ONLY_FOR_WILD, SettingKind.BOOLEAN),
            client("IV HUD position", ClientConfig.IV_HUD_POSITION, SettingKind.HUD_POSITION),
            client("IV HUD scale (%)", ClientConfig.IV_HUD_SCALE, SettingKind.INTEGER),
            client("HUD owned Pokémon only (EV + IV)", ClientConfig.HUD_OWNED_ONLY, SettingKind.BOOLEAN),
            client("IV HUD requires Hyper Training item", ClientConfig.HUD_REQUIRE_IV_ITEM, SettingKind.BOOLEAN),
            client("Avoid chat overlap (EV + IV)", ClientConfig.HUD_AVOID_CHAT, SettingKind.BOOLEAN),
            client("Play sound on gain (EV + IV)", ClientConfig.PLAY_SOUND_ON_GAIN, SettingKind.BOOLEAN),
            client("Play sound at cap (EV + IV)", ClientConfig.PLAY_SOUND_ON_MAX, SettingKind.BOOLEAN),
            client("EV + IV sound volume (%)", ClientConfig.SOUND_VOLUME, SettingKind.INTEGER),
            client("Client debug logging (EV + IV)", ClientConfig.DEBUG_LOGGING, SettingKind.BOOLEAN),
            client("Highlight capped IVs", ClientConfig.HIGHLIGHT_CAPPED_IVS, SettingKind.BOOLEAN),
            client("Show total IV count", ClientConfig.SHOW_TOTAL_IV_COUNT, SettingKind.BOOLEAN)
    );

    /**
     * These three must stay below the four lists they join, because static fields initialize in
     * textual order and a list read earlier would still be null.
     */
    private static final List<SettingRow> GAMEPLAY_ROWS = Stream.concat(SERVER_EV_ROWS.stream(), SERVER_IV_ROWS.stream()).toList();
    private static final List<SettingRow> CLIENT_ROWS = Stream.concat(CLIENT_EV_ROWS.stream(), CLIENT_IV_ROWS.stream()).toList();
    private static final List<SettingRow> ALL_ROWS = Stream.concat(GAMEPLAY_ROWS.stream(), CLIENT_ROWS.stream()).toList();
}
