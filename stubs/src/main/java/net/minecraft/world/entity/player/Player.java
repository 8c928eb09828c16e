// Stand-in for Minecraft (not its code): a player holding an item in each hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    public ItemStack getMainHandItem() { return mainHand; }

    public ItemStack getOffhandItem() { return offHand; }

    /**
     * Ignores crouching, unlike Minecraft.
     */
    @Override
    public float getEyeHeight() { return 1.62f; }
}
