// Stand-in for Minecraft (not its code): the in-game HUD owner (chat and a tick counter).
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    public int guiTicks;
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() { return chat; }

    public int getGuiTicks() { return guiTicks; }
}
