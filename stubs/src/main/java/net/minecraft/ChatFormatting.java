// Stand-in for Minecraft (not its code): chat colours (with their RGB) and the bold format.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55),
    WHITE(0xFFFFFF), GRAY(0xAAAAAA), GOLD(0xFFAA00), BOLD(-1);

    private final int rgb;

    ChatFormatting(int rgb) { this.rgb = rgb; }

    public boolean isColor() { return rgb >= 0; }

    public Integer getColor() { return isColor() ? rgb : null; }
}
