/*
 * Boots the mod on the test host and checks what that boot leaves behind, then checks that the
 * Showdown clamp patch survives repeated unbundles. The first test deletes both config files so
 * boot has to write fresh defaults. It then reads their keys, the sound registry, the HUD layer
 * order and the config screen extension. The second runs ShowdownPatcher around Cobblemon's
 * unbundler and compares file contents, which shows the patch can run again without changing
 * anything.
 */
package com.seldatro.cobblemonevuncapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownUnbundler;
import com.seldatro.cobblemonevuncapper.client.EvHudLayer;
import com.seldatro.cobblemonevuncapper.client.NativeConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** The host's boot of the mod, and the Showdown patch after Cobblemon unbundles its simulator. */
class BootTest {

    @Test
    @Tag(TestHost.NO_YACL)
    void bootWritesBothConfigsBindsTheSoundsAndRegistersTheHudAndTheNativeConfigScreen() throws Exception {
        // Deleting both TOML files first forces boot to write both defaults, which is why exactly
        // two written defaults are expected below.
        Path config = TestHost.RUN.resolve("config");
        for (String file : List.of("cobblemonevuncapper-common.toml", "cobblemonevuncapper-client.toml")) {
            Files.deleteIfExists(config.resolve(file));
        }
        ModLoader loader = ModLoader.boot(TestHost.RUN);
        assertEquals(2, loader.writtenDefaults.size());
        assertTrue(TestHost.read("cobblemonevuncapper-common.toml").contains("total_ev_cap = 1512"));
        assertTrue(TestHost.read("cobblemonevuncapper-common.toml").contains("total_iv_cap = 186"));
        assertTrue(TestHost.read("cobblemonevuncapper-client.toml").contains("hud_position = \"top_right\""));

        // Each registered sound must be the very value ModSounds holds, so assertSame checks
        // identity rather than equality.
        for (String sound : List.of("ev_gain", "cap_reached")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, sound);
            assertSame(BuiltInRegistries.SOUND_EVENT.get(id), sound.equals("ev_gain") ? ModSounds.EV_GAIN.value() : ModSounds.CAP_REACHED.value());
        }

        var layers = loader.layers.getLayers();
        int hud = 0;
        while (!layers.get(hud).getKey().equals(ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, "ev_hud"))) hud++;
        assertInstanceOf(EvHudLayer.class, layers.get(hud).getValue());
        // The HUD layer must sit directly after the vanilla experience bar, so the entry just
        // before it is checked.
        assertEquals(VanillaGuiLayers.EXPERIENCE_BAR, layers.get(hud - 1).getKey());

        IConfigScreenFactory factory = loader.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory is called with a null parent. With YACL absent it has to yield the native
        // screen.
        assertInstanceOf(NativeConfigScreen.class, factory.createScreen(loader.container, null));
    }

    @Test
    void showdownClampsAreLiftedAfterEachUnbundle() throws Exception {
        TestHost.boot();
        Path pokemonJs = TestHost.RUN.resolve("showdown/sim/pokemon.js");
        // Removing the sim file before running the patcher takes its not-found path, so the file
        // read later can only come from the unbundle.
        Files.deleteIfExists(pokemonJs);
        ShowdownPatcher.patchExtractedShowdown();

        // The unbundle alone must leave both clamps at 999, so the patch has to run as part of
        // each unbundle.
        new GraalShowdownUnbundler().attemptUnbundle();
        String patched = Files.readString(pokemonJs);
        assertTrue(patched.contains("this.set.evs[stat] = this.battle.clampIntRange(this.set.evs[stat], 0, 999);"), patched);
        assertTrue(patched.contains("this.set.ivs[stat] = this.battle.clampIntRange(this.set.ivs[stat], 0, 999);"), patched);
        // A second unbundle and then a direct patch run must each leave the text equal to the
        // first result.
        new GraalShowdownUnbundler().attemptUnbundle();
        assertEquals(patched, Files.readString(pokemonJs));
        ShowdownPatcher.patchExtractedShowdown();
        assertEquals(patched, Files.readString(pokemonJs));
    }
}
