package com.seldatro.cobblemonevuncapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * Lifts the battle simulator's EV and IV clamps in the Showdown files Cobblemon unbundles into the
 * game folder's showdown/, so battles keep the uncapped values. Safe to run again, and harmless
 * when the file or its lines are missing: a battle service must still start.
 */
public final class ShowdownPatcher {

    /**
     * This relative path resolves against the working directory, which is the game folder
     * Cobblemon unbundles into.
     */
    private static final Path POKEMON_JS = Path.of("showdown", "sim", "pokemon.js");
    /**
     * The simulator's clamp of one EV or IV, e.g.
     * this.set.evs[stat] = this.battle.clampIntRange(this.set.evs[stat], 0, 255);
     */
    private static final Pattern CLAMP = Pattern.compile(
            "(this\\.set\\.(evs|ivs)\\[stat\\] = this\\.battle\\.clampIntRange\\(this\\.set\\.\\2\\[stat\\], 0, )(\\d+)(\\);)");
    /**
     * The highest value the mod allows for one EV or IV: the unlimited per-stat caps.
     */
    private static final int MAX_STAT_VALUE = 999;

    private ShowdownPatcher() {}

    public static void patchExtractedShowdown() {
        try {
            if (!Files.isRegularFile(POKEMON_JS)) {
                CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] {} not found - Showdown not patched", POKEMON_JS);
                return;
            }
            String source = Files.readString(POKEMON_JS);
            // The \2 back-reference only matches a line that clamps the same array it assigns. $1
            // and $4 keep the surrounding text, so only the upper bound changes. The lower bound 0
            // stays, so negatives are still clamped.
            String patched = CLAMP.matcher(source).replaceAll("$1" + MAX_STAT_VALUE + "$4");
            // Unchanged text means a rerun or an unknown file layout. Nothing is written, so the
            // file is left as it is.
            if (patched.equals(source)) {
                CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] Showdown EV/IV clamps already lifted or absent");
                return;
            }
            Files.writeString(POKEMON_JS, patched);
            CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] Showdown EV/IV clamps lifted to {}", MAX_STAT_VALUE);
        } catch (Exception e) {
            // Every failure is only logged, so the battle service can still start.
            CobblemonEvUncapper.LOGGER.warn("[Cobblemon EV Uncapper] Could not patch Showdown", e);
        }
    }
}
