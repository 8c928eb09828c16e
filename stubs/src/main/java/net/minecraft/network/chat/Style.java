// Stand-in for Minecraft (not its code): an immutable text style (colour and bold).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);
    private final TextColor color;
    private final Boolean bold;

    private Style(TextColor color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public TextColor getColor() { return color; }


    public Style withColor(TextColor color) { return new Style(color, bold); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }

    public Style withColor(ChatFormatting f) { return f != null && f.isColor() ? withColor(f.getColor()) : this; }

    public Style withBold(Boolean bold) { return new Style(color, bold); }

    /**
     * Only bold and colours take effect, unlike Minecraft.
     */
    public Style applyFormat(ChatFormatting f) { return f == ChatFormatting.BOLD ? withBold(true) : withColor(f); }
}
