// Stand-in for Minecraft (not its code): a fixed-width font, 6 px a character, 9 px a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    /**
     * Fixed 6 px; Minecraft measures each glyph.
     */
    public int width(String text) { return text == null ? 0 : 6 * text.codePointCount(0, text.length()); }

    public int width(Component text) { return width(text.getString()); }
}
