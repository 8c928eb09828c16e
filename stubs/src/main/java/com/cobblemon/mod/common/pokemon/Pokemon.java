// Stand-in for Cobblemon (not its code): a Pokemon with EVs, IVs, owner, name, level and types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.types.ElementalType;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public class Pokemon {
    private final EVs evs = new EVs();
    private final IVs ivs = new IVs();
    public String name;
    public int level;
    public ElementalType primaryType;
    public ElementalType secondaryType;
    // Online owner, else just the owner's id; both null when wild.
    public ServerPlayer ownerPlayer;
    public UUID ownerUUID;

    public Pokemon(String name, int level, ElementalType primaryType, ElementalType secondaryType) {
        this.name = name;
        this.level = level;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    public EVs getEvs() { return evs; }

    public IVs getIvs() { return ivs; }

    public ServerPlayer getOwnerPlayer() { return ownerPlayer; }

    public UUID getOwnerUUID() { return ownerPlayer != null ? ownerPlayer.getUUID() : ownerUUID; }

    /**
     * Always returns the plain name and ignores withTag; Cobblemon's Pokemon gives the nickname
     * when one is set, otherwise the species name.
     */
    public MutableComponent getDisplayName(boolean withTag) { return Component.literal(name); }

    public int getLevel() { return level; }

    public ElementalType getPrimaryType() { return primaryType; }

    public ElementalType getSecondaryType() { return secondaryType; }

    public void setIV(Stat stat, int value) {
        ivs.set(stat, value);
    }

    public void hyperTrainIV(Stat stat, int value) {
        ivs.setHyperTrainedIV(stat, value);
    }
}
