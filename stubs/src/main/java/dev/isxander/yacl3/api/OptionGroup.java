// Stand-in for YACL (not its code): a named run of options inside a category.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public record OptionGroup(Component name, OptionDescription description, List<Option<?>> options) {
    public static Builder createBuilder() { return new Builder(); }

    public static final class Builder {
        private Component name = Component.literal("");
        private OptionDescription description;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(Component n) { name = n; return this; }
        public Builder description(OptionDescription d) { description = d; return this; }
        public Builder option(Option<?> o) { options.add(o); return this; }
        public OptionGroup build() { return new OptionGroup(name, description, List.copyOf(options)); }
    }
}
