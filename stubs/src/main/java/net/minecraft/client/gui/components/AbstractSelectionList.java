// Stand-in for Minecraft (not its code): a list of equal-height rows (entries are its children).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends GuiEventListener> extends AbstractWidget implements ContainerEventHandler {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();

    public AbstractSelectionList(Minecraft minecraft, int x, int y, int width, int height, int itemHeight) {
        super(x, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    @Override
    public List<E> children() { return children; }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected void clearEntries() { children.clear(); }

    /**
     * Rows start flush at the list's top and never scroll; the game adds a 4-pixel margin and any
     * header height, and subtracts the scroll amount.
     */
    protected int getRowTop(int index) { return y + index * itemHeight; }

    protected int getScrollbarPosition() { return x + width - 6; }

    // The row under the point, or null outside the rows or over the scrollbar.
    protected E getEntryAtPosition(double mx, double my) {
        // Rows span the list's full width here; the game centres them at a fixed row width and
        // hit-tests only that span.
        if (mx < x || mx >= getScrollbarPosition() || my < y || my >= y + height) return null;
        int i = (int) Math.floor((my - y) / itemHeight);
        return i >= 0 && i < children.size() ? children.get(i) : null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        E e = getEntryAtPosition(mx, my);
        return e != null && e.mouseClicked(mx, my, button);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, 0x80000000);
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight > y && top < y + height && children.get(i) instanceof Entry<?> row)
                row.render(g, i, top, x, getScrollbarPosition() - x, itemHeight, mouseX, mouseY, children.get(i) == getEntryAtPosition(mouseX, mouseY), partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
