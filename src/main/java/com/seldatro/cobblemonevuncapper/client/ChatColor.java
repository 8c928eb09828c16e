/*
 * Maps a fixed set of chat colours to lowercase ids, display labels and Minecraft ChatFormatting
 * values, so a colour can be stored as a plain string and later turned back into a format code or
 * a styled label. fromId is the reverse lookup and falls back to AQUA.
 */
package com.seldatro.cobblemonevuncapper.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public enum ChatColor {
    WHITE("white", "White", ChatFormatting.WHITE),
    GRAY("gray", "Gray", ChatFormatting.GRAY),
    GOLD("gold", "Gold", ChatFormatting.GOLD),
    GREEN("green", "Green", ChatFormatting.GREEN),
    AQUA("aqua", "Aqua", ChatFormatting.AQUA),
    RED("red", "Red", ChatFormatting.RED),
    YELLOW("yellow", "Yellow", ChatFormatting.YELLOW),
    LIGHT_PURPLE("light_purple", "Light Purple", ChatFormatting.LIGHT_PURPLE);

    private final String id;
    private final String display;
    private final ChatFormatting formatting;

    ChatColor(String id, String display, ChatFormatting formatting) {
        this.id = id;
        this.display = display;
        this.formatting = formatting;
    }

    public String getId() {
        return id;
    }

    public ChatFormatting toFormatting() {
        return formatting;
    }

    /**
     * Matches ids case-insensitively by scanning every constant, so "GOLD" gives GOLD, while null
     * or an unknown id such as "purple" gives AQUA.
     */
    public static ChatColor fromId(String s) {
        if (s == null) return AQUA;
        for (ChatColor c : values()) if (c.id.equalsIgnoreCase(s)) return c;
        return AQUA;
    }

    /**
     * The label is drawn in its own colour, e.g. "Gold" in gold.
     */
    public Component getDisplayName() {
        return Component.literal(display).withStyle(formatting);
    }
}
