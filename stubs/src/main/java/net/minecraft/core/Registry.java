// Stand-in for Minecraft (not its code): binds ids to values both ways, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public synchronized T register(ResourceLocation id, T value) {
        // Minecraft rejects a second registration of the same id; this stub replaces the old value
        // and drops the old value's reverse mapping.
        T old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
        return value;
    }

    public synchronized T get(ResourceLocation id) { return byId.get(id); }

    public synchronized ResourceLocation getKey(T value) { return byValue.get(value); }

    public synchronized Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet())); }

    public ResourceKey<? extends Registry<T>> key() { return key; }
}
