// Stand-in for YACL (not its code): one category's rows - per group a separator, then an entry per option.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.network.chat.Component;

public class OptionListWidget extends AbstractSelectionList<OptionListWidget.Entry> {
    public static final int ROW_HEIGHT = 20;

    public OptionListWidget(Minecraft mc, int x, int y, int width, int height, ConfigCategory category) {
        super(mc, x, y, width, height, ROW_HEIGHT);
        for (OptionGroup g : category.groups()) {
            addEntry(new GroupSeparatorEntry(g));
            for (Option<?> o : g.options()) addEntry(new OptionEntry(o));
        }
    }

    public abstract static class Entry extends AbstractSelectionList.Entry<Entry> {}

    public class GroupSeparatorEntry extends Entry {
        public final OptionGroup group;

        GroupSeparatorEntry(OptionGroup group) { this.group = group; }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height, int mx, int my, boolean hovering, float pt) {
            g.drawCenteredString(minecraft.font, group.name(), left + width / 2, top + (height - 8) / 2, 0xFFFFFFFF);
        }
    }

    public class OptionEntry extends Entry {
        public final Option<?> option;

        OptionEntry(Option<?> option) { this.option = option; }

        public Component valueText() { return format(option); }

        private static <T> Component format(Option<T> o) { return o.controller().format(o.pendingValue()); }

        private static <T> void click(Option<T> o) { o.requestSet(o.controller().next(o.pendingValue())); }

        /** A left click on an available option steps its control (flips a toggle, moves an enum on). */
        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            if (button != 0 || !option.available()) return false;
            // An enum steps straight to its next constant on a click here; real YACL's dropdown
            // control opens a list to pick from instead.
            click(option);
            return true;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height, int mx, int my, boolean hovering, float pt) {
            g.fill(left + 2, top + 1, left + width - 2, top + height - 1, hovering && option.available() ? 0xFF404040 : 0xFF202020);
            int y = top + (height - 8) / 2, colour = option.available() ? 0xFFFFFFFF : 0xFFA0A0A0;
            g.drawString(minecraft.font, option.name(), left + 6, y, colour, true);
            Component v = valueText();
            g.drawString(minecraft.font, v, left + width - 6 - minecraft.font.width(v), y, colour, true);
        }
    }
}
