// Stand-in for Minecraft (not its code): the chat box; keeps its display lines, newest first.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();

    // One display line per text line of the message, stamped with the GUI tick it arrived on.
    public void addMessage(Component message) {
        int tick = Minecraft.getInstance().gui.getGuiTicks();
        // Minecraft also wraps lines to the chat width; this stub only splits at newlines.
        String[] lines = message.getString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) trimmedMessages.add(0, new GuiMessage.Line(tick, Component.literal(lines[i]), i == lines.length - 1));
    }
}
