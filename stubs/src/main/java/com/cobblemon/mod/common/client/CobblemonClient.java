// Stand-in for Cobblemon (not its code): the client singleton whose pre-chat hook the HUD draws after.
package com.cobblemon.mod.common.client;

import net.minecraft.client.gui.GuiGraphics;

public class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    // Counts the frames Cobblemon's own pre-chat drawing ran.
    public int chatRenders;

    public void beforeChatRender(GuiGraphics context, float partialDeltaTicks) {
        chatRenders++;
    }
}
