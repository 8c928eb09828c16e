// Stand-in for NeoForge (not its code): the ordered HUD layer list that mods add layers to.
package net.neoforged.neoforge.client.event;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>();

    public RegisterGuiLayersEvent() {
        // Seeds only these four vanilla layers, in this order, whereas NeoForge lists every
        // vanilla HUD layer, so registerAbove with any other vanilla id throws here.
        for (ResourceLocation id : List.of(VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR,
                VanillaGuiLayers.EXPERIENCE_BAR, VanillaGuiLayers.CHAT))
            layers.add(new AbstractMap.SimpleImmutableEntry<>(id, null));
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int at = indexOf(other);
        if (at < 0) throw new IllegalArgumentException("No layer " + other);
        if (indexOf(id) >= 0) throw new IllegalStateException("Layer already registered: " + id);
        layers.add(at + 1, new AbstractMap.SimpleImmutableEntry<>(id, layer));
    }

    // Bottom to top; vanilla layers carry a null layer.
    public List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> getLayers() {
        return Collections.unmodifiableList(layers);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getKey().equals(id)) return i;
        return -1;
    }
}
