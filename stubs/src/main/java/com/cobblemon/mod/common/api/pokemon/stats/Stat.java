// Stand-in for Cobblemon (not its code): a stat key of a stat container.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
