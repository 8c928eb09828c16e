// Stand-in for Minecraft (not its code): an item type.
package net.minecraft.world.item;

public class Item {}
