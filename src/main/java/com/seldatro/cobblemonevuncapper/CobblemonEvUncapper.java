/*
 * Mod entry point. The constructor registers the common and client specs under their own TOML file
 * names, attaches the sound register to the mod event bus, and adds ConfigCommand's register
 * method as a listener on NeoForge's game event bus.
 */
package com.seldatro.cobblemonevuncapper;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(CobblemonEvUncapper.MODID)
public class CobblemonEvUncapper {

    public static final String MODID = "cobblemonevuncapper";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * bus is the mod's own event bus and is passed to ModSounds for registration. The command
     * listener goes on NeoForge.EVENT_BUS instead, because that bus carries game events rather
     * than registration events.
     */
    public CobblemonEvUncapper(IEventBus bus, ModContainer container) {
        LOGGER.info("[Cobblemon EV Uncapper] v2.0.9 loading");

        // Register common config
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "cobblemonevuncapper-common.toml");

        // Register client-only config
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "cobblemonevuncapper-client.toml");

        // Register custom sounds
        ModSounds.register(bus);

        // Register the server command the native config screen sends in multiplayer
        NeoForge.EVENT_BUS.addListener(ConfigCommand::register);

        LOGGER.info("[Cobblemon EV Uncapper] v2.0.9 ready - 42 settings + look-at HUD + summary overlay + click sounds");
    }
}
