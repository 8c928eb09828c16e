/*
 * Exposes the chat component's private trimmed-message list through a Mixin accessor, so other
 * code can read the lines the chat currently holds.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
    @Accessor("trimmedMessages")
    List<GuiMessage.Line> cobblemonevuncapper$getTrimmedMessages();
}
