// Stand-in for Minecraft (not its code): a listener holding child listeners.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    default Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener c : children()) if (c.isMouseOver(mouseX, mouseY)) return Optional.of(c);
        return Optional.empty();
    }

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Minecraft offers the click to each child in turn and focuses the one that takes it; this
        // stub asks only the first child under the mouse and sets no focus.
        return getChildAt(mouseX, mouseY).map(c -> c.mouseClicked(mouseX, mouseY, button)).orElse(false);
    }
}
