// Stand-in for Minecraft (not its code): records every fill and string drawn, in screen pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private final int guiWidth, guiHeight;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int ax = x(x1), bx = x(x2), ay = y(y1), by = y(y2);
        fills.add(new Fill(Math.min(ax, bx), Math.min(ay, by), Math.max(ax, bx), Math.max(ay, by), color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x(x), y(y), color));
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    // A component's own colour replaces the given RGB (the alpha stays), as the game draws it.
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        TextColor c = text.getStyle().getColor();
        return drawString(font, text.getString(), x, y, c == null ? color : (color & 0xFF000000) | c.getValue(), shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }

    /**
     * Positions are rounded to whole pixels after the pose is applied; the game keeps the
     * transformed float coordinates.
     */
    private int x(int v) { return Math.round(pose.screenX(v)); }

    private int y(int v) { return Math.round(pose.screenY(v)); }
}
