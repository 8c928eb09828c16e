// Stand-in for NeoForge (not its code): a registry entry known by id now and bound to its object at registration.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }


    void bind(T value) { this.value = value; }

    @Override
    public T value() {
        // Throws IllegalStateException here; NeoForge throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry object not bound yet: " + id);
        return value;
    }
}
