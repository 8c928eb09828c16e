// Stand-in for Minecraft (not its code): client options used here.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
