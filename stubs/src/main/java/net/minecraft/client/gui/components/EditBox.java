// Stand-in for Minecraft (not its code): a one-line text field; typing honours editable, filter and max length.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public void setMaxLength(int max) {
        maxLength = max;
        if (value.length() > max) {
            value = value.substring(0, max);
            changed();
        }
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    // Typing at the end of the text: what exceeds the max length is cut off; a filtered-out result is dropped.
    public void insertText(String text) {
        if (!editable) return;
        // Minecraft inserts at the cursor, replaces any selection and first strips characters not
        // allowed in chat; this stub appends the text as given.
        String next = value + text.substring(0, Math.max(0, Math.min(text.length(), maxLength - value.length())));
        if (next.equals(value) || !filter.test(next)) return;
        value = next;
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        g.drawString(font, value, x + 4, y + (height - 8) / 2, editable ? 0xFFE0E0E0 : 0xFF707070, true);
    }
}
