// Stand-in for Minecraft (not its code): sound categories.
package net.minecraft.sounds;

/**
 * Minecraft defines more categories than these two.
 */
public enum SoundSource { MASTER, PLAYERS }
