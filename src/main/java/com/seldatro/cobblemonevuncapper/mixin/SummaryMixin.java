/*
 * Draws a small EV overlay in the top-right corner of the summary screen after the screen has
 * rendered. It shows the selected Pokémon's EV total against a configured cap, and lists each stat
 * whose EVs have reached a configured per-stat maximum. The injected method reads the shadowed
 * selection and fetches six EV values through safeGet. It reads config through safeInt and
 * safeBool, which fall back to defaults, then stacks up to two right-aligned lines. The whole body
 * sits in a catch-all, so any failure skips the overlay instead of breaking the screen.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.ClientConfig;
import com.seldatro.cobblemonevuncapper.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.summary.Summary", remap = false)
public abstract class SummaryMixin {

    /**
     * Holds the screen's current Pokémon, and the overlay returns early while it is null.
     */
    @Shadow
    private Pokemon selectedPokemon;

    /**
     * Injecting at TAIL draws over everything the screen has already rendered, and require = 0
     * means an unmatched method just leaves the overlay out.
     */
    @Inject(
            method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("TAIL"),
            require = 0
    )
    private void cobblemonevuncapper$drawEvOverlay(GuiGraphics graphics,
                                                   int mouseX,
                                                   int mouseY,
                                                   float partialTicks,
                                                   CallbackInfo ci) {
        try {
            Pokemon pokemon = this.selectedPokemon;
            if (pokemon == null) return;

            EVs evs = pokemon.getEvs();
            if (evs == null) return;

            int hp  = safeGet(evs, Stats.HP);
            int atk = safeGet(evs, Stats.ATTACK);
            int def = safeGet(evs, Stats.DEFENCE);
            int spa = safeGet(evs, Stats.SPECIAL_ATTACK);
            int spd = safeGet(evs, Stats.SPECIAL_DEFENCE);
            int spe = safeGet(evs, Stats.SPEED);

            // Sums the six stats, so 252 ATK, 252 SPE and 4 HP give 508.
            int total = hp + atk + def + spa + spd + spe;
            // Falls back to 1512 if reading the config throws.
            int cap   = safeInt(1512, () -> Config.TOTAL_EV_CAP.get());

            // The cast goes through Object because the mixin is not declared as a Screen; at
            // runtime this is the target instance, and a failed cast lands in the outer catch.
            Screen screen = (Screen) (Object) this;
            int screenWidth = screen.width;

            Minecraft mc = Minecraft.getInstance();

            final int marginRight = 6;
            final int marginTop = 6;

            // x is the right edge that both lines end at, since text starts at x - w; on a
            // 320-wide screen with w = 80, text spans 234 to 314.
            int x = screenWidth - marginRight;
            int y = marginTop;

            boolean showTotal = safeBool(true, () -> ClientConfig.SHOW_TOTAL_EV_COUNT.get());
            boolean showHighlights = safeBool(true, () -> ClientConfig.HIGHLIGHT_CAPPED_STATS.get());

            if (showTotal) {
                // Turns gold once the total reaches or passes the cap, for example 1512/1512.
                ChatFormatting color = (total >= cap) ? ChatFormatting.GOLD : ChatFormatting.GREEN;

                MutableComponent totalComp = Component
                        .literal("EV Total: ")
                        .withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(total + "/" + cap).withStyle(color));

                int w = mc.font.width(totalComp);
                int h = mc.font.lineHeight;

                // The translucent black box extends 4 px left, 2 px right and 2 px above and below
                // the text.
                graphics.fill(x - w - 4, y - 2, x + 2, y + h + 2, 0xC0000000);
                graphics.drawString(mc.font, totalComp, x - w, y, 0xFFFFFFFF, true);

                // Moving down by h + 4 puts the next box's top edge exactly on this box's bottom
                // edge.
                y += h + 4;
            }

            if (showHighlights) {
                List<String> maxed = new ArrayList<>();

                int maxHP  = safeInt(252, () -> Config.HP_MAX.get());
                int maxATK = safeInt(252, () -> Config.ATTACK_MAX.get());
                int maxDEF = safeInt(252, () -> Config.DEFENSE_MAX.get());
                int maxSPA = safeInt(252, () -> Config.SPECIAL_ATTACK_MAX.get());
                int maxSPD = safeInt(252, () -> Config.SPECIAL_DEFENSE_MAX.get());
                int maxSPE = safeInt(252, () -> Config.SPEED_MAX.get());

                // The maxHP > 0 check stops a zero or negative maximum from marking a stat as
                // maxed, where 0 EVs would otherwise satisfy 0 >= 0.
                if (hp  >= maxHP  && maxHP  > 0) maxed.add("HP");
                if (atk >= maxATK && maxATK > 0) maxed.add("ATK");
                if (def >= maxDEF && maxDEF > 0) maxed.add("DEF");
                if (spa >= maxSPA && maxSPA > 0) maxed.add("SpA");
                if (spd >= maxSPD && maxSPD > 0) maxed.add("SpD");
                if (spe >= maxSPE && maxSPE > 0) maxed.add("SPE");

                // If no stat is maxed, no second line or box is drawn.
                if (!maxed.isEmpty()) {
                    MutableComponent maxedComp = Component
                            .literal("MAXED: ")
                            .withStyle(ChatFormatting.GRAY)
                            .append(Component.literal(String.join(", ", maxed)).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));

                    int w = mc.font.width(maxedComp);
                    int h = mc.font.lineHeight;

                    graphics.fill(x - w - 4, y - 2, x + 2, y + h + 2, 0xC0000000);
                    graphics.drawString(mc.font, maxedComp, x - w, y, 0xFFFFFFFF, true);
                }
            }

        } catch (Throwable ignored) {
        }
    }

    // ---------------------------
    // EVs safe getter
    // ---------------------------
    private static int safeGet(EVs evs, Stat stat) {
        // Any Throwable from the lookup is treated as 0 EVs for that stat.
        try {
            return evs.getOrDefault(stat);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * These small functional interfaces let lambdas wrap config reads, and any Throwable from
     * get() returns the caller's fallback.
     */
    @FunctionalInterface
    private interface IntSupplier { int get(); }
    private static int safeInt(int fallback, IntSupplier s) {
        try { return s.get(); } catch (Throwable t) { return fallback; }
    }

    @FunctionalInterface
    private interface BoolSupplier { boolean get(); }
    private static boolean safeBool(boolean fallback, BoolSupplier s) {
        try { return s.get(); } catch (Throwable t) { return fallback; }
    }
}
