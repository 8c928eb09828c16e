/*
 * Client-only entry point that picks the screen opened from the mod list's config button,
 * depending on whether YACL is loaded, and adds an EV HUD layer to the game GUI. The constructor
 * registers the config extension point, in the YACL case also a sound handler on the game event
 * bus, and then a mod-bus listener. The HUD layer is only added later, when the layer registration
 * event fires. Failures in sound handler or HUD registration are logged as warnings and do not
 * stop client setup.
 */
package com.seldatro.cobblemonevuncapper.client;

import com.seldatro.cobblemonevuncapper.CobblemonEvUncapper;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = CobblemonEvUncapper.MODID, dist = Dist.CLIENT)
public class CobblemonEvUncapperClient {

    /**
     * Picks the config screen by whether YACL is present: the YACL screen and sound handler, or
     * the mod's own NativeConfigScreen.
     */
    public CobblemonEvUncapperClient(IEventBus modBus, ModContainer modContainer) {
        if (isYaclLoaded()) {
            CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] YACL detected - using custom config GUI");

            // Register YACL config screen
            modContainer.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (container, screen) -> YaclConfigScreen.create(screen)
            );

            // The handler goes on the game-wide NeoForge bus, not the mod bus. Catching Throwable
            // also covers class-loading errors, and the YACL config screen registered above stays
            // in place.
            try {
                NeoForge.EVENT_BUS.register(new YaclSoundHandler());
                CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] YACL sound handler registered");
            } catch (Throwable t) {
                CobblemonEvUncapper.LOGGER.warn("[Cobblemon EV Uncapper] Failed to register YACL sound handler", t);
            }
        } else {
            CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] YACL not present - using native config GUI");

            modContainer.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (container, screen) -> NativeConfigScreen.create(screen)
            );
        }

        // Added on the mod bus because RegisterGuiLayersEvent is fired there; this runs in both
        // branches, so the HUD does not depend on YACL.
        modBus.addListener(CobblemonEvUncapperClient::onRegisterGuiLayers);
    }

    private static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        try {
            // Draws the layer just above the vanilla experience bar, under the id "ev_hud" in the
            // mod's namespace.
            event.registerAbove(
                    VanillaGuiLayers.EXPERIENCE_BAR,
                    ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, "ev_hud"),
                    new EvHudLayer()
            );
            CobblemonEvUncapper.LOGGER.info("[Cobblemon EV Uncapper] HUD overlay registered");
        } catch (Throwable t) {
            CobblemonEvUncapper.LOGGER.warn("[Cobblemon EV Uncapper] Could not register HUD overlay", t);
        }
    }

    private static boolean isYaclLoaded() {
        try {
            // Any error while querying the mod list counts as YACL being absent, so the native
            // screen is used.
            return ModList.get().isLoaded("yet_another_config_lib_v3");
        } catch (Throwable t) {
            return false;
        }
    }
}
