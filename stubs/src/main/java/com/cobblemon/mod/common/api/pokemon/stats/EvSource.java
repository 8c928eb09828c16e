// Stand-in for Cobblemon (not its code): where an EV gain comes from (battle, interaction, side mod).
package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.pokemon.Pokemon;

public interface EvSource {
    Pokemon getPokemon();

    boolean isBattle();

    boolean isInteraction();

    boolean isSidemod();

    static EvSource battle(Pokemon pokemon) { return new Simple(pokemon, 0); }

    static EvSource interaction(Pokemon pokemon) { return new Simple(pokemon, 1); }

    static EvSource sidemod(Pokemon pokemon) { return new Simple(pokemon, 2); }

    record Simple(Pokemon pokemon, int kind) implements EvSource {
        public Pokemon getPokemon() { return pokemon; }
        public boolean isBattle() { return kind == 0; }
        public boolean isInteraction() { return kind == 1; }
        public boolean isSidemod() { return kind == 2; }
    }
}
