// Stand-in for YACL (not its code): a config (title, categories, save action) and the screen it makes.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class YetAnotherConfigLib {
    private final Component title;
    private final List<ConfigCategory> categories;
    private final Runnable saveFunction;

    private YetAnotherConfigLib(Builder b) {
        title = b.title; categories = List.copyOf(b.categories); saveFunction = b.save;
    }

    public static Builder createBuilder() { return new Builder(); }
    public Component title() { return title; }
    public List<ConfigCategory> categories() { return categories; }
    public Runnable saveFunction() { return saveFunction; }
    public Screen generateScreen(Screen parent) { return new YACLScreen(this, parent); }

    public static final class Builder {
        private Component title = Component.literal("");
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable save = () -> {};

        public Builder title(Component t) { title = t; return this; }
        public Builder category(ConfigCategory c) { categories.add(c); return this; }
        public Builder save(Runnable r) { save = r; return this; }
        public YetAnotherConfigLib build() {
            if (categories.isEmpty()) throw new IllegalStateException("no category");
            return new YetAnotherConfigLib(this);
        }
    }
}
