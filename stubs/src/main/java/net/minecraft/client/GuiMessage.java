// Stand-in for Minecraft (not its code): a chat message and its display line.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public record GuiMessage(int addedTime, Component content) {
    public record Line(int addedTime, Component content, boolean endOfEntry) {}
}
