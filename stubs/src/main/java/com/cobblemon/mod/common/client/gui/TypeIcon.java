// Stand-in for Cobblemon (not its code): the type icon renderer; draws a hue-coloured square per type.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.api.types.ElementalType;
import java.awt.Color;
import net.minecraft.client.gui.GuiGraphics;

public class TypeIcon {
    private final int x, y;
    private final ElementalType primary, secondary;
    private final float secondaryOffset, opacity;

    /**
     * Draws flat hue-coloured squares and ignores centeredX, small and doubleCenteredOffset,
     * unlike Cobblemon's TypeIcon, which draws the type's icon texture and uses those arguments to
     * place and size it.
     */
    public TypeIcon(Number x, Number y, ElementalType primary, ElementalType secondary, boolean centeredX,
                    boolean small, float secondaryOffset, float doubleCenteredOffset, float opacity) {
        this.x = x.intValue();
        this.y = y.intValue();
        this.primary = primary;
        this.secondary = secondary;
        this.secondaryOffset = secondaryOffset;
        this.opacity = opacity;
    }

    public void render(GuiGraphics g) {
        square(g, primary, x);
        if (secondary != null) square(g, secondary, x + (int) secondaryOffset);
    }

    private void square(GuiGraphics g, ElementalType type, int left) {
        int rgb = Color.HSBtoRGB(type.getHue() / 360f, 0.8f, 1f) & 0xFFFFFF;
        g.fill(left, y, left + 9, y + 9, (Math.round(opacity * 255) << 24) | rgb);
    }
}
