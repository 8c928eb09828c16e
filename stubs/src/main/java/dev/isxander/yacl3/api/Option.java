// Stand-in for YACL (not its code): one setting; holds a pending value until the screen saves it through the binding.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public final class Option<T> {
    public record Binding<T>(T defaultValue, Supplier<T> getter, Consumer<T> setter) {}

    private final Component name;
    private final OptionDescription description;
    private final Binding<T> binding;
    private final boolean available;
    private final ControllerBuilder<T> controller;
    private T pending;

    private Option(Builder<T> b) {
        name = Objects.requireNonNull(b.name, "name");
        description = b.description;
        binding = Objects.requireNonNull(b.binding, "binding");
        available = b.available;
        // The builder the function returns is kept and used as the controller itself; real YACL
        // calls its build() to make a separate Controller.
        controller = Objects.requireNonNull(b.controller, "controller").apply(this);
        pending = binding.getter().get();
    }

    public static <T> Builder<T> createBuilder() { return new Builder<>(); }

    public Component name() { return name; }
    public OptionDescription description() { return description; }
    public Binding<T> binding() { return binding; }
    public boolean available() { return available; }
    public ControllerBuilder<T> controller() { return controller; }
    public T pendingValue() { return pending; }

    /** The controller has its say first (an integer field keeps to its range); ignored when unavailable. */
    public void requestSet(T value) {
        if (available) pending = controller.accept(value);
    }
    public void requestSetDefault() { requestSet(binding.defaultValue()); }
    public boolean changed() { return !Objects.equals(pending, binding.getter().get()); }

    /** Writes the pending value through the binding's setter if it differs; returns whether it did. */
    public boolean applyValue() {
        if (!changed()) return false;
        binding.setter().accept(pending);
        return true;
    }

    public static final class Builder<T> {
        private Component name;
        private OptionDescription description;
        private Binding<T> binding;
        private boolean available = true;
        private Function<Option<T>, ? extends ControllerBuilder<T>> controller;

        public Builder<T> name(Component n) { name = n; return this; }
        public Builder<T> description(OptionDescription d) { description = d; return this; }
        public Builder<T> binding(T def, Supplier<T> getter, Consumer<T> setter) {
            binding = new Binding<>(def, getter, setter); return this;
        }
        public Builder<T> available(boolean a) { available = a; return this; }
        public Builder<T> controller(Function<Option<T>, ? extends ControllerBuilder<T>> c) { controller = c; return this; }
        public Option<T> build() { return new Option<>(this); }
    }
}
