// Stand-in for YACL (not its code): a named tab of option groups.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<Component> tooltip, List<OptionGroup> groups) {
    public static Builder createBuilder() { return new Builder(); }

    public static final class Builder {
        private Component name;
        private final List<Component> tooltip = new ArrayList<>();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(Component n) { name = n; return this; }
        public Builder tooltip(Component... lines) { tooltip.addAll(List.of(lines)); return this; }
        public Builder group(OptionGroup g) { groups.add(g); return this; }
        public ConfigCategory build() {
            if (name == null) throw new IllegalStateException("category without name");
            return new ConfigCategory(name, List.copyOf(tooltip), List.copyOf(groups));
        }
    }
}
