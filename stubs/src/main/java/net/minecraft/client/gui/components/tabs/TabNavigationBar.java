// Stand-in for Minecraft (not its code): a row of tab buttons across the top of a screen.
package net.minecraft.client.gui.components.tabs;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.network.chat.Component;

public class TabNavigationBar implements ContainerEventHandler, Renderable {
    public static final int HEIGHT = 24;
    private final int width;
    private final List<Button> tabs = new ArrayList<>();

    public TabNavigationBar(int width) { this.width = width; }

    // Adds a tab and lays all tabs out evenly over the bar's width.
    public Button addTab(Component title, Button.OnPress onSelect) {
        Button tab = Button.builder(title, onSelect).build();
        tabs.add(tab);
        int w = width / tabs.size();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i * w, 0);
            tabs.get(i).setSize(w, HEIGHT);
        }
        return tab;
    }

    @Override
    public List<Button> children() { return tabs; }

    @Override
    public boolean isMouseOver(double mx, double my) { return mx >= 0 && mx < width && my >= 0 && my < HEIGHT; }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button b : tabs) b.render(g, mouseX, mouseY, partialTick);
    }
}
