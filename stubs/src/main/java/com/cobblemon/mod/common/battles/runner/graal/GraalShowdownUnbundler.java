// Stand-in for Cobblemon (not its code): unbundles a tiny Showdown sim/pokemon.js holding the stat clamps.
package com.cobblemon.mod.common.battles.runner.graal;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class GraalShowdownUnbundler {
    public void attemptUnbundle() {
        // Writes one fixed small file in place of unpacking the Showdown files that Cobblemon
        // bundles.
        Path file = Path.of("showdown", "sim", "pokemon.js");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, """
                    // placeholder for the unbundled simulator file
                    function clampStat(stat) {
                    	this.set.evs[stat] = this.battle.clampIntRange(this.set.evs[stat], 0, 255);
                    	this.set.ivs[stat] = this.battle.clampIntRange(this.set.ivs[stat], 0, 31);
                    }
                    module.exports = { clampStat };
                    """);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
