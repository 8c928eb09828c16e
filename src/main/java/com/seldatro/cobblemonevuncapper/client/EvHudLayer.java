/*
 * Draws a heads-up panel of a Pokémon's EV values against their caps, and optionally a second
 * panel of IV values against IV caps, for the Pokémon the local player is looking at. Each frame,
 * renderLookAt reads the client settings, applies the held-item guards and resolves a target
 * through pickPokemonEntity. It then filters that target by ownership and wild status and hands
 * off to renderForPokemon, which calls drawPanel once per enabled panel. drawPanel sizes the panel
 * from the layout constants and scale, places it with calculatePosition and avoidChat, then draws
 * in logical coordinates under a scaled pose, with drawStatRow and drawProgressBar drawing the
 * rows and bars. Nearly every config read and external call is wrapped so that a failure either
 * falls back to a default or skips drawing, and errors go to the rate-limited debug logger. The
 * shared mutable state is the lazily probed EV item class and the debug throttle fields.
 */
package com.seldatro.cobblemonevuncapper.client;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.TypeIcon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.ClientConfig;
import com.seldatro.cobblemonevuncapper.CobblemonEvUncapper;
import com.seldatro.cobblemonevuncapper.Config;
import com.seldatro.cobblemonevuncapper.IvRules;
import com.seldatro.cobblemonevuncapper.mixin.ChatComponentAccessor;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * EV HUD.
 *
 * Automatic trigger:
 *   - HUD shows whenever the player looks at a Pokémon within 12 blocks.
 *   - The vanilla crosshair target wins if it is a Pokémon; otherwise a ray along
 *     the view vector picks the nearest Pokémon hit.
 *   - Optional client-side ownership check:
 *       * If "owned only" is enabled, only show for owned Pokémon.
 *       * If disabled, show for any Pokémon the player is looking at.
 *   - Optional EV-item guard: skip when neither hand holds:
 *       * a Cobblemon EV-increase item (Protein, Iron, Vitamins, …);
 *       * a Cobblemon EV-reducing berry (Pomeg, Kelpsy, Qualot, Hondew,
 *         Grepa, Tamato).
 *   - IV panel: the same layout with IV values and IV caps, at its own position
 *     and scale; optionally wild-only, and behind a Hyper Training item guard.
 *   - Optional chat avoidance: a panel over the visible chat lines moves up.
 *
 * Layout:
 *   - Panel with a dark vertical gradient background and a 1px border.
 *   - Type icon, Pokémon name in TYPE COLOR, bold; "Lv.X" muted.
 *   - TOTAL bar in the Pokémon's type color.
 *   - 6 stat rows: label / micro-bar / "value/max" / optional "★" when maxed.
 *
 * All placement, scale, and toggle options live in ClientConfig.
 */
public class EvHudLayer implements LayeredDraw.Layer {

    // ============== ENGAGEMENT ==============
    private static final double LOOK_RANGE = 12.0;

    // ============== COLOURS ==============
    private static final int FALLBACK_TINT = 0xFF55FFFF;

    // ============== LAYOUT (logical px; scaled at render time) ==============
    private static final int PADDING         = 5;
    /**
     * Logical-pixel sizes that are scaled only through the pose transform. HEADER_HEIGHT is also
     * where the y cursor jumps after the header, and the header band fill ends at it.
     */
    private static final int HEADER_HEIGHT   = 18;
    private static final int TYPE_BAND_HEIGHT = 2;
    private static final int TOTAL_BAR_HEIGHT = 7;
    private static final int STAT_BAR_HEIGHT = 4;
    private static final int ROW_HEIGHT      = 11;
    /**
     * The scaled panel width is (CONTENT_WIDTH + 2 * PADDING) * scale, e.g. 210 px at 100% and 315
     * px at 150%.
     */
    private static final int CONTENT_WIDTH   = 200;
    /**
     * Space reserved at the right of each stat row for the value text. With the 22 px label column
     * and a 2 px gap, it leaves 200 - 22 - 58 - 2 = 118 px for the micro-bar.
     */
    private static final int VALUE_COLUMN_W  = 58;

    // ============== CHAT AREA (vanilla chat box while unfocused) ==============
    private static final int CHAT_BOTTOM_OFFSET = 40;
    /**
     * Chat geometry used only by avoidChat: the chat's bottom edge sits CHAT_BOTTOM_OFFSET above
     * the screen bottom and grows upward CHAT_LINE_HEIGHT per line for at most CHAT_VISIBLE_LINES
     * lines. A panel counts as covering it only if the panel starts left of CHAT_WIDTH.
     */
    private static final int CHAT_LINE_HEIGHT   = 9;
    private static final int CHAT_VISIBLE_LINES = 10;
    private static final int CHAT_WIDTH         = 330;

    /**
     * Fully qualified class name compared against each class in a held item's hierarchy; as a
     * plain string it needs no link to that class here.
     */
    private static final String HYPER_TRAINING_ITEM = "com.cobblemon.mod.common.item.interactive.HyperTrainingItem";

    // ============== EV-ITEM RESOLUTION (lazy) ==============
    private static volatile Class<?> evIncreaseItemClass = null;
    /**
     * Set only after evIncreaseItemClass has been written, and both fields are volatile, so a
     * thread that sees true also sees the probe's result. A failed probe is remembered as null and
     * never retried.
     */
    private static volatile boolean evIncreaseItemProbed = false;

    /**
     * Registry IDs matched in isEvItem; filled once in the static initializer and only read
     * afterwards.
     */
    private static final Set<ResourceLocation> EV_REDUCING_BERRIES = new HashSet<>();

    static {
        // All six IDs use the cobblemon namespace, so an item with the same path under another
        // namespace does not match.
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "pomeg_berry"));
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "kelpsy_berry"));
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "qualot_berry"));
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "hondew_berry"));
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "grepa_berry"));
        EV_REDUCING_BERRIES.add(ResourceLocation.fromNamespaceAndPath("cobblemon", "tamato_berry"));
    }

    @Override
    public void render(GuiGraphics g, DeltaTracker deltaTracker) {
        renderLookAt(g);
    }

    /**
     * Draws the same look-at HUD as the layer's render; called from Cobblemon's pre-chat hook.
     */
    public void render(GuiGraphics g, float partialTick) {
        renderLookAt(g);
    }

    /**
     * Runs the guards in order and returns at the first failing check, so the entity search is
     * skipped when no panel could be shown.
     */
    private void renderLookAt(GuiGraphics g) {
        try {
            Minecraft mc = Minecraft.getInstance();
            // A hidden GUI or any open screen suppresses the look-at HUD entirely.
            if (mc.options.hideGui) return;
            if (mc.screen != null) return;
            if (mc.player == null || mc.level == null) return;

            boolean hudEnabled = true;
            // If the EV toggle itself cannot be read, nothing is drawn, not even the IV panel;
            // every other setting falls back to its default instead.
            try { hudEnabled = ClientConfig.SHOW_EV_PROGRESS_BAR.get(); }
            catch (Throwable ignored) { return; }
            boolean ivEnabled = false;
            try { ivEnabled = ClientConfig.SHOW_IV_PROGRESS_BAR.get(); } catch (Throwable ignored) {}

            boolean itemGuard = false;
            try { itemGuard = ClientConfig.HUD_REQUIRE_EV_ITEM.get(); } catch (Throwable ignored) {}
            // The item guards only switch a panel off, and when both panels end up off the method
            // returns before any target picking.
            if (itemGuard && !isHoldingEvItem(mc.player)) hudEnabled = false;
            // Unlike the EV guard, the IV guard defaults to on, so when the setting cannot be read
            // the IV panel still needs a Hyper Training item in hand.
            boolean ivItemGuard = true;
            try { ivItemGuard = ClientConfig.HUD_REQUIRE_IV_ITEM.get(); } catch (Throwable ignored) {}
            if (ivItemGuard && !isHoldingIvItem(mc.player)) ivEnabled = false;
            if (!hudEnabled && !ivEnabled) return;

            PokemonEntity target = pickPokemonEntity(mc);
            if (target == null) return;
            Pokemon pokemon = target.getPokemon();
            if (pokemon == null) return;

            // Owned-only defaults to on. Ownership is matched against the local player's UUID, so
            // both a wild Pokémon (null owner) and another player's Pokémon fail it.
            boolean ownedOnly = true;
            try { ownedOnly = ClientConfig.HUD_OWNED_ONLY.get(); } catch (Throwable ignored) {}
            if (ownedOnly && !isOwnedByLocalPlayer(target, mc.player)) return;

            boolean wildOnly = false;
            try { wildOnly = ClientConfig.SHOW_IV_ONLY_FOR_WILD.get(); } catch (Throwable ignored) {}
            // Any owner, including the local player, disables the IV panel here. With owned-only
            // also on, every remaining target is owned, so only the EV panel can appear.
            if (wildOnly && target.getOwnerUUID() != null) ivEnabled = false;

            renderForPokemon(g, pokemon, hudEnabled, ivEnabled);
        } catch (Throwable t) {
            // Catch-all so a failing frame only logs through the throttled debug logger instead of
            // breaking the HUD pass.
            debug("HUD render exception: " + t);
        }
    }

    /**
     * Draws the chosen panels for a Pokémon given directly (the PC's preview Pokémon), without
     * the look-at, item and ownership guards.
     */
    public static void renderForPokemon(GuiGraphics g, Pokemon pokemon, boolean showEv, boolean showIv) {
        // The EV panel is drawn before the IV panel, so if both are set to the same position the
        // IV panel covers the EV one.
        if (showEv) drawPanel(g, pokemon, false);
        if (showIv) drawPanel(g, pokemon, true);
    }

    /** One panel: EV values and caps, or with iv set IV values and IV caps at the IV position and scale. */
    private static void drawPanel(GuiGraphics g, Pokemon pokemon, boolean iv) {
        try {
            Minecraft mc = Minecraft.getInstance();

            // ── Resolve EV / IV data + caps ──
            // Every stat is read with its default, so missing entries count as 0 in the total.
            int hp  = statValue(pokemon, Stats.HP, iv);
            int atk = statValue(pokemon, Stats.ATTACK, iv);
            int def = statValue(pokemon, Stats.DEFENCE, iv);
            int spa = statValue(pokemon, Stats.SPECIAL_ATTACK, iv);
            int spd = statValue(pokemon, Stats.SPECIAL_DEFENCE, iv);
            int spe = statValue(pokemon, Stats.SPEED, iv);
            // Sum of the six per-stat values shown in the TOTAL row, e.g. EVs of 252, 252, 6, 0,
            // 0, 0 give 510.
            int total = hp + atk + def + spa + spd + spe;

            // EV caps come from the common config with hard fallbacks of 1512 for the total and
            // 252 per stat when a value cannot be read; IV caps come from IvRules.
            int totalCap = iv ? IvRules.effectiveTotalCap() : safeInt(1512, () -> Config.TOTAL_EV_CAP.get());
            int hpMax  = iv ? IvRules.effectiveStatCap(Stats.HP) : safeInt(252, () -> Config.HP_MAX.get());
            int atkMax = iv ? IvRules.effectiveStatCap(Stats.ATTACK) : safeInt(252, () -> Config.ATTACK_MAX.get());
            int defMax = iv ? IvRules.effectiveStatCap(Stats.DEFENCE) : safeInt(252, () -> Config.DEFENSE_MAX.get());
            int spaMax = iv ? IvRules.effectiveStatCap(Stats.SPECIAL_ATTACK) : safeInt(252, () -> Config.SPECIAL_ATTACK_MAX.get());
            int spdMax = iv ? IvRules.effectiveStatCap(Stats.SPECIAL_DEFENCE) : safeInt(252, () -> Config.SPECIAL_DEFENSE_MAX.get());
            int speMax = iv ? IvRules.effectiveStatCap(Stats.SPEED) : safeInt(252, () -> Config.SPEED_MAX.get());

            // The IV panel's TOTAL row and stars follow their own settings; the EV panel always
            // shows both.
            boolean showTotal = true;
            boolean showStars = true;
            if (iv) {
                try {
                    // Both settings are read in one try, so if the second read fails the first may
                    // already be applied while the second keeps its default of true.
                    showTotal = ClientConfig.SHOW_TOTAL_IV_COUNT.get();
                    showStars = ClientConfig.HIGHLIGHT_CAPPED_IVS.get();
                } catch (Throwable ignored) {}
            }

            String name;
            // A failed name read shows the literal fallback, and a failed level read becomes 0,
            // which later hides the Lv. label.
            try { name = pokemon.getDisplayName(false).getString(); }
            catch (Throwable e) { name = "Pokemon"; }
            int level;
            try { level = pokemon.getLevel(); } catch (Throwable e) { level = 0; }

            // The tint is kept as 24-bit RGB: alpha is re-added at each fill with | 0xFF000000,
            // while TextColor.fromRgb takes the RGB as is.
            int typeTintRgb = getTypeTint(pokemon) & 0xFFFFFF;

            // ── Position + scale ──
            String posKey = "top_right";
            int scalePct = 100;
            try {
                // The EV and IV panels have separate position and scale settings. If either read
                // fails, both values reset together to that panel's defaults: top_right at 100%
                // for EV, top_left at 100% for IV.
                posKey = (iv ? ClientConfig.IV_HUD_POSITION : ClientConfig.HUD_POSITION).get();
                scalePct = (iv ? ClientConfig.IV_HUD_SCALE : ClientConfig.HUD_SCALE).get();
            } catch (Throwable ignored) {
                posKey = iv ? "top_left" : "top_right";
                scalePct = 100;
            }
            // Converts the percentage to a factor, e.g. 150 becomes 1.5.
            float scale = scalePct / 100f;

            Font font = mc.font;
            // Height of the optional TOTAL block: the text line, a 1 px gap, the 7 px bar and a 4
            // px gap below it.
            int totalRowH = font.lineHeight + 1 + TOTAL_BAR_HEIGHT + 4;  // value row + bar + gap
            // Logical content height is 18 + 2 + 5 + 66 + 4 = 95 without the TOTAL block, plus
            // lineHeight + 14 with it. PADDING is added on both sides before scaling.
            int contentH = HEADER_HEIGHT
                         + TYPE_BAND_HEIGHT + 5
                         + (showTotal ? totalRowH + 2 : 0)
                         + (6 * ROW_HEIGHT)
                         + 4;

            // The outer size is scaled here and truncated to whole pixels, e.g. a width of (200 +
            // 10) * 1.5 = 315. The content inside is scaled by the pose instead, while placement
            // and the frame use these outer values.
            int scaledW = (int) ((CONTENT_WIDTH + PADDING * 2) * scale);
            int scaledH = (int) ((contentH + PADDING * 2) * scale);
            int[] pos = calculatePosition(posKey, g.guiWidth(), g.guiHeight(), scaledW, scaledH);
            int panelX = pos[0];
            // Chat avoidance changes only y, and it runs after placement so it tests against the
            // final x.
            int panelY = avoidChat(mc, panelX, pos[1], scaledW, scaledH, g.guiHeight());

            // ── Panel: black outer border, 1px inner border, dark vertical gradient body ──
            g.fill(panelX,                       panelY,                       panelX + scaledW,     panelY + scaledH,     0xFF000000);
            // Drawn 1 px inside the black fill, which leaves a 1 px black outer edge; the gradient
            // then sits 2 px in, leaving a 1 px lighter inner border.
            g.fill(panelX + 1,                   panelY + 1,                   panelX + scaledW - 1, panelY + scaledH - 1, 0xFF454566);
            drawVerticalGradient(g, panelX + 2, panelY + 2, scaledW - 4, scaledH - 4, 0xF0202840, 0xF0101828);

            // Corner pixels, filled with a fully transparent colour
            g.fill(panelX,                   panelY,                   panelX + 1,             panelY + 1,             0x00000000);
            g.fill(panelX + scaledW - 1,     panelY,                   panelX + scaledW,       panelY + 1,             0x00000000);
            g.fill(panelX,                   panelY + scaledH - 1,     panelX + 1,             panelY + scaledH,       0x00000000);
            g.fill(panelX + scaledW - 1,     panelY + scaledH - 1,     panelX + scaledW,       panelY + scaledH,       0x00000000);

            // ── Apply scale and draw content at logical coordinates ──
            PoseStack pose = g.pose();
            // Everything until popPose is drawn in logical coordinates. The origin moves to the
            // padded top-left corner and is then scaled, so logical x 200 lands at panelX + 5 +
            // 200 * scale.
            pose.pushPose();
            pose.translate(panelX + PADDING, panelY + PADDING, 0f);
            pose.scale(scale, scale, 1f);

            int y = 0;

            // ── Section header ──
            int headY = y;

            // Header band
            g.fill(-3, headY - 3, 203, HEADER_HEIGHT, 0xE01B2240);

            // Type glyph (or coloured dot fallback) + Pokémon name in TYPE COLOR
            int hy = headY + 5;
            // Where the name starts depends on which header glyph was drawn: 32 after the type
            // icon, 14 after the fallback dot.
            int nameX = 2;
            try {
                ElementalType primary = pokemon.getPrimaryType();
                ElementalType secondary = null;
                // A Pokémon without a readable secondary type gets an icon built with null there.
                try { secondary = pokemon.getSecondaryType(); } catch (Throwable ignored) {}
                TypeIcon icon =
                    new TypeIcon(0, headY + 3, primary, secondary, false, true, 14f, 0f, 1f);
                icon.render(g);
                nameX = 32;
            } catch (Throwable e) {
                // Cobblemon renderer not loadable — fall back to a type-tinted dot so the
                // header still carries the per-Pokémon identity cue.
                Style glyphStyle = Style.EMPTY.withColor(TextColor.fromRgb(typeTintRgb));
                g.drawString(font, Component.literal("◆").setStyle(glyphStyle), 2, hy, 0xFFFFFFFF, true);
                nameX = 14;
            }
            Style nameStyle = Style.EMPTY.withColor(TextColor.fromRgb(typeTintRgb)).withBold(true);
            // The style colour on the component takes precedence over the white colour argument,
            // so the name shows in the bold type tint.
            g.drawString(font, Component.literal(name).setStyle(nameStyle), nameX, hy, 0xFFFFFFFF, true);

            // Level right-aligned, muted
            if (level > 0) {
                MutableComponent lv = Component.literal("Lv." + level);
                int lvW = font.width(lv);
                // Right-aligned with a 2 px margin, measured with the font so that longer levels
                // shift left.
                g.drawString(font, lv, CONTENT_WIDTH - lvW - 2, hy, 0xFFCCCCDD, true);
            }
            // The cursor resets to the fixed header height regardless of where the header text
            // ended.
            y = HEADER_HEIGHT;

            // Type-colour accent band with a lighter 1px line below
            g.fill(0,                       y,                       CONTENT_WIDTH, y + TYPE_BAND_HEIGHT, typeTintRgb | 0xFF000000);
            g.fill(0,                       y + TYPE_BAND_HEIGHT,    CONTENT_WIDTH, y + TYPE_BAND_HEIGHT + 1, lighten(typeTintRgb, 0.5f) | 0xFF000000);
            // The band and its 1 px lighter line are followed by one spare pixel and a further 2
            // px gap, which puts y at 24 before the TOTAL block.
            y += TYPE_BAND_HEIGHT + 2;
            y += 2;

            if (showTotal) {
                // ── TOTAL label + total bar (type primary) ──
                Component totalLabel = Component.literal("TOTAL")
                    .withStyle(s -> s.withBold(true).withColor(0xFFE8E8E8));
                g.drawString(font, totalLabel, 0, y, 0xFFFFFFFF, true);

                String totalNum = total + "/" + totalCap;
                int totalTextW = font.width(totalNum);
                // Reaching or passing the cap turns the total text blue; with a cap of 0 this
                // already holds at a total of 0.
                int totalNumColor = total >= totalCap ? 0xFF6390F0 : 0xFFE8E8E8;
                g.drawString(font, totalNum, CONTENT_WIDTH - totalTextW, y, totalNumColor, true);
                y += font.lineHeight + 1;

                // The TOTAL bar uses the type tint as a solid fill; drawProgressBar draws only the
                // empty frame when the cap or the total is not positive.
                drawProgressBar(g, 0, y, CONTENT_WIDTH, TOTAL_BAR_HEIGHT, total, totalCap, typeTintRgb, true);
                y += TOTAL_BAR_HEIGHT;

                // Gap below the total bar
                y += 4;
            }

            // Section divider (1px)
            g.fill(0, y, CONTENT_WIDTH, y + 1, 0x40FFFFFF);
            // Moves past the 1 px divider plus 1 spare pixel. Each of the six stat rows below then
            // returns the y of the next row.
            y += 2;

            // ── Stat rows ──
            y = drawStatRow(g, font, "HP",  hp,  hpMax,  y, true, showStars);
            y = drawStatRow(g, font, "ATK", atk, atkMax, y, false, showStars);
            y = drawStatRow(g, font, "DEF", def, defMax, y, true, showStars);
            y = drawStatRow(g, font, "SpA", spa, spaMax, y, false, showStars);
            y = drawStatRow(g, font, "SpD", spd, spdMax, y, true, showStars);
            y = drawStatRow(g, font, "SPE", spe, speMax, y, false, showStars);

            // Restores the pose pushed before the content, so later HUD drawing is not scaled or
            // offset.
            pose.popPose();
        } catch (Throwable t) {
            debug("HUD render exception: " + t);
        }
    }

    private static int statValue(Pokemon pokemon, Stat stat, boolean iv) {
        // This accessor and the cap selection are the only places where the EV/IV choice changes
        // the data; IV values come from IvRules.
        return iv ? IvRules.currentValue(pokemon, stat) : pokemon.getEvs().getOrDefault(stat);
    }

    /**
     * With HUD_AVOID_CHAT on, a panel that would cover the visible chat lines (bottom left, above
     * the hotbar) moves up above them; otherwise y is kept.
     */
    private static int avoidChat(Minecraft mc, int x, int y, int w, int h, int screenHeight) {
        try {
            if (!ClientConfig.HUD_AVOID_CHAT.get()) return y;
            // Counts the chat's trimmed (wrapped) lines through a mixin accessor, capped at the
            // ten that unfocused chat shows; with no lines, nothing counts as covered.
            int lines = Math.min(CHAT_VISIBLE_LINES,
                    ((ChatComponentAccessor) mc.gui.getChat()).cobblemonevuncapper$getTrimmedMessages().size());
            int chatBottom = screenHeight - CHAT_BOTTOM_OFFSET;
            int chatTop = chatBottom - lines * CHAT_LINE_HEIGHT;
            // Overlap test: the panel must start left of the chat's right edge, and its vertical
            // span must intersect the chat lines. E.g. a screen height of 240 gives chatBottom
            // 200, and 10 lines give chatTop 110, so a 119 px panel at y 117 overlaps and moves to
            // max(0, 110 - 119 - 2) = 0.
            boolean covers = lines > 0 && x < CHAT_WIDTH && y < chatBottom && y + h > chatTop;
            // The result is clamped to the top of the screen, so a panel taller than the space
            // above the chat still overlaps it.
            return covers ? Math.max(0, chatTop - h - 2) : y;
        } catch (Throwable t) {
            // Any failure, including an unreadable setting, keeps the original position.
            return y;
        }
    }

    /** Stat row: 11px tall, translucent background, 1px highlight + shadow, 4px micro-bar, value column. */
    private static int drawStatRow(GuiGraphics g, Font font, String label, int value, int max,
                                   int y, boolean isEven, boolean showStar) {
        // Row background (bleeds 2px each side)
        int rowBg = 0x14FFFFFF;
        g.fill(-2, y, CONTENT_WIDTH + 2, y + ROW_HEIGHT, rowBg);

        // 1px highlight top + shadow bottom
        g.fill(-2, y,            CONTENT_WIDTH + 2, y + 1,           0x30FFFFFF);
        g.fill(-2, y + ROW_HEIGHT - 1, CONTENT_WIDTH + 2, y + ROW_HEIGHT, 0x20000000);

        // Label, muted
        int labelX = 0;
        g.drawString(font, label, labelX, y + 1, 0xFFB8B8C8, true);

        // Micro-bar after label
        int barX = labelX + 22;
        // The bar takes whatever width remains between the label column and the value column: 118
        // px with the current constants.
        int barW = CONTENT_WIDTH - barX - VALUE_COLUMN_W - 2;
        // Stat bars pass gradientBand false, so the tint argument is ignored and tier colours are
        // used instead.
        drawProgressBar(g, barX, y + 2, barW, STAT_BAR_HEIGHT, value, max, 0xFFFFFF, false);

        // Value column right-aligned: "252/252" + optional "★"
        boolean isAtMax = (value >= max && max > 0);
        // Counting as maxed requires a positive max, so a 0 cap never highlights; the star also
        // depends on the caller's setting.
        boolean withStar = isAtMax && showStar;
        String valText = value + "/" + max;
        int valColor = isAtMax ? 0xFF6390F0 : 0xFFE8E8E8;
        int valW = font.width(valText);
        // With a star, the value text shifts left by the star's width plus 2 px so the star can
        // sit flush against the right edge.
        int rightEdge = CONTENT_WIDTH - (withStar ? font.width("★") + 2 : 0);
        g.drawString(font, valText, rightEdge - valW, y + 1, valColor, true);
        if (withStar) {
            String star = "★";
            int starW = font.width(star);
            g.drawString(font, star, CONTENT_WIDTH - starW, y + 1, 0xFFFFD24B, true);
        }

        // Rows have a fixed height, so the next row starts 11 px below this one.
        return y + ROW_HEIGHT;
    }

    /** Custom-skin progress bar: deep recess + 1px edge. Solid fills type color for TOTAL, EV-tier for stat rows. */
    private static void drawProgressBar(GuiGraphics g, int x, int y, int width, int height,
                                        int value, int max, int typeTint, boolean gradientBand) {
        int frameColor = 0xFF0A0A14;
        // The frame is drawn 1 px outside the given rectangle on every side, so the caller's x, y,
        // width and height describe the recess.
        g.fill(x - 1, y - 1, x + width + 1, y + height + 1, frameColor);
        g.fill(x, y, x + width, y + height, 0xFF222232);
        g.fill(x, y, x + width, y + 1, 0xFF111118);  // top inner shadow
        g.fill(x, y + height - 1, x + width, y + height, 0xFF3A3A4A);  // inner catchlight

        // A non-positive cap or value leaves the bar empty, which also avoids dividing by a zero
        // max.
        if (max <= 0 || value <= 0) return;
        int innerW = width - 2;
        // The fill is proportional to value/max, truncated and clamped to the inner width, so
        // values above the cap draw a full bar. E.g. a 118 px stat bar has innerW 116, and 150/252
        // gives (int) 69.04 = 69.
        int fillW = Math.max(0, Math.min(innerW, (int) (innerW * ((float) value / max))));
        if (fillW <= 0) return;

        if (gradientBand) {
            // TOTAL bar: solid fill in primary type color with a 1px top sheen
            g.fill(x + 1, y + 1, x + 1 + fillW, y + height - 1, (typeTint & 0x00FFFFFF) | 0xFF000000);
            g.fill(x + 1, y + 1, x + 1 + fillW, y + 2,          lighten(typeTint, 0.4f) | 0xFF000000);
        } else {
            // Stat rows: EV-level segments split at 30/252, 100/252 and 200/252
            int p1 = (int) (innerW * (30f / 252f));   // ~11.9%
            int p2 = (int) (innerW * (100f / 252f));  // ~39.7%
            int p3 = (int) (innerW * (200f / 252f));  // ~79.4%
            int tx = x + 1;
            int ty = y + 1;
            int th = height - 2;
            // Each segment is the part of the fill between two boundaries, e.g. fillW 69 gives s1
            // 13, s2 33, s3 23 and s4 -23. Non-positive segments are skipped and tx advances only
            // by drawn widths, so the drawn segments add up to fillW.
            int s1 = Math.min(fillW, p1);
            int s2 = Math.min(fillW, p2) - s1;
            int s3 = Math.min(fillW, p3) - p2;
            int s4 = fillW - p3;
            if (s1 > 0) { g.fill(tx, ty, tx + s1, ty + th, 0xFFE54B4B); tx += s1; }
            if (s2 > 0) { g.fill(tx, ty, tx + s2, ty + th, 0xFFE5C24B); tx += s2; }
            if (s3 > 0) { g.fill(tx, ty, tx + s3, ty + th, 0xFF5BC46A); tx += s3; }
            if (s4 > 0) { g.fill(tx, ty, tx + s4, ty + th, 0xFF6390F0); }
            // Subtle highlight band
            g.fill(x + 1, y + 1, x + 1 + fillW, y + 2, 0x60FFFFFF);
        }

        // Tick marks at 30 / 100 / 200 of 252
        int[] ticks = {
            (int) (innerW * (30f / 252f)),
            (int) (innerW * (100f / 252f)),
            (int) (innerW * (200f / 252f))
        };
        // Tick notches appear on both bar types at the same fractions, cut into the bar's top and
        // bottom rows over any fill.
        for (int tk : ticks) {
            int tx = x + 1 + tk;
            g.fill(tx, y, tx + 1, y + 1, 0xFF000000);
            g.fill(tx, y + height - 1, tx + 1, y + height, 0xFF000000);
        }
    }

    private static void drawVerticalGradient(GuiGraphics g, int x, int y, int w, int h, int top, int bottom) {
        // Eight solid bands approximate the gradient. Band i spans h*i/8 to h*(i+1)/8, so integer
        // rounding leaves no gaps and the last band ends exactly at h.
        int steps = 8;
        for (int i = 0; i < steps; i++) {
            // t runs 0, 1/7, ..., 1, so the first band is exactly the top colour and the last
            // exactly the bottom colour.
            int c = blendColor(top, bottom, i / (float) Math.max(1, steps - 1));
            g.fill(x, y + (h * i / steps), x + w, y + (h * (i + 1) / steps), c);
        }
    }

    /**
     * Linear per-channel blend including alpha, truncated toward zero. E.g. halfway between
     * 0xF0202840 and 0xF0101828 gives alpha 0xF0, red 24, green 32 and blue 52.
     */
    private static int blendColor(int c1, int c2, float t) {
        int a1 = (c1 >> 24) & 0xFF, r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int a2 = (c2 >> 24) & 0xFF, r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8)  & 0xFF, b2 = c2 & 0xFF;
        int a = (int) (a1 + (a2 - a1) * t);
        int r = (int) (r1 + (r2 - r1) * t);
        int gg = (int) (g1 + (g2 - g1) * t);
        int bb = (int) (b1 + (b2 - b1) * t);
        return (a << 24) | (r << 16) | (gg << 8) | bb;
    }

    /**
     * Moves each channel toward 255 by pct and drops any alpha, so callers re-add it. E.g.
     * 0x00FF00 at 0.5 gives red 127, green 255 and blue 127.
     */
    private static int lighten(int rgb, float pct) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8)  & 0xFF;
        int b = rgb & 0xFF;
        r = (int) (r + (255 - r) * pct);
        g = (int) (g + (255 - g) * pct);
        b = (int) (b + (255 - b) * pct);
        return (r << 16) | (g << 8) | b;
    }

    // ============== TARGET RESOLUTION ==============
    // Prefer the entity vanilla already has under the crosshair (mc.crosshairPickEntity);
    // otherwise ray-test nearby Pokémon along the view vector.
    private static final double RAYTRACE_RANGE = LOOK_RANGE;

    @SuppressWarnings("deprecation")
    private static PokemonEntity pickPokemonEntity(Minecraft mc) {
        try {
            Player player = mc.player;
            if (player == null) return null;

            Entity crosshairEntity = mc.crosshairPickEntity;
            // A Pokémon already under the vanilla crosshair is returned without any distance check
            // here.
            if (crosshairEntity instanceof PokemonEntity crosshairPokemon) {
                return crosshairPokemon;
            }

            // Partial tick 1.0 uses the player's current-tick position and rotation. The view
            // vector has unit length, so scaling it by the range gives a point 12 blocks ahead.
            Vec3 eyePos = player.getEyePosition(1.0f);
            Vec3 lookVec = player.getViewVector(1.0f);
            // Because the best distance starts at the range squared, only hits strictly closer
            // than 12 blocks are accepted; comparing squared distances avoids square roots.
            double bestDistSq = RAYTRACE_RANGE * RAYTRACE_RANGE;
            PokemonEntity bestTarget = null;

            // Broad-phase box: the player's box is swept 12 blocks along the view and grown by 1
            // block, so any entity whose box the ray could cross is collected.
            AABB searchBox = player.getBoundingBox()
                .expandTowards(lookVec.scale(RAYTRACE_RANGE))
                .inflate(1.0);
            // The player itself is excluded, and only pickable Pokémon are kept.
            List<Entity> entities = mc.level.getEntities(player, searchBox, e -> e instanceof PokemonEntity && e.isPickable());

            for (Entity e : entities) {
                // Each candidate's box is grown by its pick radius and clipped against the
                // eye-to-range segment. The nearest hit point wins, not the nearest entity centre.
                AABB entityBox = e.getBoundingBox().inflate(e.getPickRadius());
                Optional<Vec3> hit = entityBox.clip(eyePos, eyePos.add(lookVec.scale(RAYTRACE_RANGE)));
                if (hit.isPresent()) {
                    double d = hit.get().distanceToSqr(eyePos);
                    if (d < bestDistSq) { bestDistSq = d; bestTarget = (PokemonEntity) e; }
                }
            }
            return bestTarget;
        } catch (Throwable t) {
            debug("raytrace exception: " + t);
            return null;
        }
    }

    private static boolean isOwnedByLocalPlayer(PokemonEntity pokemonEntity, Player player) {
        try {
            UUID ownerUUID = pokemonEntity.getOwnerUUID();
            // A missing owner means a wild Pokémon, which never counts as owned.
            if (ownerUUID == null) return false;
            return ownerUUID.equals(player.getUUID());
        } catch (Throwable t) {
            return false;
        }
    }

    // ============== HELD ITEM ==============
    private static Class<?> getEVIncreaseItemClass() {
        // The class is looked up by name on first use, so a missing class yields null rather than
        // a linkage error, and isEvItem then matches only the berry IDs. Concurrent first calls
        // may both probe, but they store the same result.
        if (!evIncreaseItemProbed) {
            try {
                evIncreaseItemClass = Class.forName("com.cobblemon.mod.common.item.interactive.EVIncreaseItem");
            } catch (Throwable e) {
                evIncreaseItemClass = null;
            }
            evIncreaseItemProbed = true;
        }
        return evIncreaseItemClass;
    }

    private static boolean isHoldingEvItem(Player player) {
        try {
            // Either hand counts, and the main hand is checked first.
            return isEvItem(player.getMainHandItem()) || isEvItem(player.getOffhandItem());
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isHoldingIvItem(Player player) {
        try {
            return isHyperTrainingItem(player.getMainHandItem()) || isHyperTrainingItem(player.getOffhandItem());
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Matched by class name up the item's class chain, like the EV item, so no Cobblemon item
     * class is linked here.
     */
    private static boolean isHyperTrainingItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // Walks from the item's own class up to Object, so subclasses of the named class also
        // match.
        for (Class<?> c = stack.getItem().getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(HYPER_TRAINING_ITEM)) return true;
        }
        return false;
    }

    private static boolean isEvItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        Item item = stack.getItem();
        if (item == null) return false;

        Class<?> evClass = getEVIncreaseItemClass();
        if (evClass != null) {
            // The instance check also covers subclasses of the EV-increase item class.
            try { if (evClass.isInstance(item)) return true; } catch (Throwable ignored) {}
        }
        try {
            // The berries are not matched by class, so they are recognised by the item's registry
            // ID.
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
            if (itemId != null && EV_REDUCING_BERRIES.contains(itemId)) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    // ============== TYPE TINT + HSV UTILS ==============
    private static int getTypeTint(Pokemon pokemon) {
        try {
            ElementalType type = pokemon.getPrimaryType();
            if (type == null) return FALLBACK_TINT;
            // Reduces the hue into [0, 360). Java's % keeps the sign, so -30 stays -30 and then
            // (-30 + 360) % 360 = 330.
            float hue = type.getHue() % 360;
            hue = (hue + 360) % 360;
            // Uses fixed saturation 0.8 and full value, then forces the colour opaque; a missing
            // type or any failure uses the fallback tint.
            return hsvToRgb(hue, 0.8f, 1.0f) | 0xFF000000;
        } catch (Throwable e) {
            return FALLBACK_TINT;
        }
    }

    /**
     * Standard HSV to RGB conversion with h in [0, 360) and s and v in [0, 1], returning 24-bit
     * RGB. E.g. h 0, s 0.8, v 1 gives c 0.8, x 0 and m 0.2, so red is 255 and green and blue are
     * 51, i.e. 0xFF3333.
     */
    private static int hsvToRgb(float h, float s, float v) {
        float c = v * s;
        float x = c * (1 - Math.abs((h / 60) % 2 - 1));
        float m = v - c;
        float r, gr, b;
        // The 60-degree sector decides which channel gets c, which gets x and which stays 0.
        if      (h < 60)  { r = c; gr = x; b = 0; }
        else if (h < 120) { r = x; gr = c; b = 0; }
        else if (h < 180) { r = 0; gr = c; b = x; }
        else if (h < 240) { r = 0; gr = x; b = c; }
        else if (h < 300) { r = x; gr = 0; b = c; }
        else              { r = c; gr = 0; b = x; }
        int R = Math.round((r + m) * 255);
        int G = Math.round((gr + m) * 255);
        int B = Math.round((b + m) * 255);
        return (R << 16) | (G << 8) | B;
    }

    // ============== HELPERS ==============
    @FunctionalInterface
    private interface IntSupplier { int get(); }
    /**
     * Any throwable from the supplier yields the fallback, so a cap that cannot be read uses its
     * hard default.
     */
    private static int safeInt(int fallback, IntSupplier supplier) {
        try { return supplier.get(); } catch (Throwable t) { return fallback; }
    }

    private static int[] calculatePosition(String position, int screenWidth, int screenHeight,
                                          int hudWidth, int hudHeight) {
        // Keeps a 4 px margin on each screen edge the panel is anchored to; centred axes get no
        // margin.
        int padding = 4;
        int x, y;
        // Keys are matched case-insensitively, and an unknown key falls back to top right. E.g.
        // top_right on a 480 px wide screen with a 210 px panel gives x 266, y 4. Nothing clamps
        // the result, so a panel wider than the screen gets a negative x when centred or anchored
        // right.
        switch (position.toLowerCase()) {
            case "top_left":       x = padding;                       y = padding;                          break;
            case "top_center":     x = (screenWidth - hudWidth) / 2;  y = padding;                          break;
            case "top_right":      x = screenWidth - hudWidth - padding; y = padding;                       break;
            case "middle_left":    x = padding;                       y = (screenHeight - hudHeight) / 2;   break;
            case "middle_center":  x = (screenWidth - hudWidth) / 2;  y = (screenHeight - hudHeight) / 2;   break;
            case "middle_right":   x = screenWidth - hudWidth - padding; y = (screenHeight - hudHeight) / 2; break;
            case "bottom_left":    x = padding;                       y = screenHeight - hudHeight - padding; break;
            case "bottom_center":  x = (screenWidth - hudWidth) / 2;  y = screenHeight - hudHeight - padding; break;
            case "bottom_right":   x = screenWidth - hudWidth - padding; y = screenHeight - hudHeight - padding; break;
            default:               x = screenWidth - hudWidth - padding; y = padding;
        }
        return new int[]{x, y};
    }

    /**
     * Throttle state for debug; only identical consecutive messages are suppressed.
     */
    private static long lastDebugLog = 0;
    private static String lastDebugMsg = "";
    private static void debug(String msg) {
        try {
            boolean enabled = ClientConfig.DEBUG_LOGGING.get();
            // Nothing is logged when debug logging is off or its setting cannot be read.
            if (!enabled) return;
        } catch (Throwable t) { return; }
        long now = System.currentTimeMillis();
        // A message identical to the previous one is dropped within 2 seconds; any different
        // message logs at once and becomes the new reference.
        if (msg.equals(lastDebugMsg) && now - lastDebugLog < 2000) return;
        lastDebugLog = now;
        lastDebugMsg = msg;
        CobblemonEvUncapper.LOGGER.info("[EVHUD] {}", msg);
    }
}
