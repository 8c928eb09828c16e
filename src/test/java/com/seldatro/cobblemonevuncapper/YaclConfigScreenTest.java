/*
 * Opens the mod's config screen over a PC screen, with YACL present, and checks what it shows and
 * saves for each permission level, as well as the sounds it plays. An operator (permission 2)
 * edits gameplay and client options, both TOML files are written, and saving returns to the parent
 * screen. A non-operator (permission 0) sees a locked gameplay category, and the common file stays
 * byte-for-byte unchanged. Sound checks post render and mouse events on the NeoForge bus and read
 * the sound manager's played list.
 */
package com.seldatro.cobblemonevuncapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.seldatro.cobblemonevuncapper.client.HudPosition;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.OptionListWidget;
import dev.isxander.yacl3.gui.YACLScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With YACL installed: the YACL screen and its sounds. */
class YaclConfigScreenTest {
    private static final String COMMON = "cobblemonevuncapper-common.toml";
    private static final String CLIENT = "cobblemonevuncapper-client.toml";
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * The screen the config screen opens over; saving must return to this exact instance.
     */
    private final Screen parent = new PCGUI();

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    private YACLScreen open() throws Exception {
        return assertInstanceOf(YACLScreen.class, TestHost.openConfigScreen(parent));
    }

    @SuppressWarnings("unchecked")
    private static <T> Option<T> option(YACLScreen screen, String category, String name) {
        // Finds the category and option by their shown labels and takes the first match, so a
        // renamed label makes orElseThrow fail the test.
        return (Option<T>) screen.categories().stream().filter(c -> c.name().getString().equals(category))
                .flatMap(c -> c.groups().stream()).flatMap(g -> g.options().stream())
                .filter(o -> o.name().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void yaclScreenSavesAnOperatorsGameplayAndClientEditsToBothFiles() throws Exception {
        TestHost.player(2);
        YACLScreen screen = open();
        option(screen, "Gameplay", "Total EV Cap").requestSet(600);
        option(screen, "Client UI", "HUD Scale (%)").requestSet(150);
        // Resetting to default must write require_ev_item = true, so true is the default.
        option(screen, "Client UI", "Require EV Item In Hand").requestSetDefault();
        Option<HudPosition> position = option(screen, "Client UI", "HUD Position");
        assertEquals("Top Right", position.controller().format(position.pendingValue()).getString());
        // Saves both files and closes back to the parent screen.
        screen.finishOrSave();
        assertTrue(TestHost.read(COMMON).contains("total_ev_cap = 600"));
        assertTrue(TestHost.read(CLIENT).contains("hud_scale = 150"));
        assertTrue(TestHost.read(CLIENT).contains("require_ev_item = true"));
        assertSame(parent, mc.screen);
    }

    @Test
    void nonOperatorGetsTheLockedCategoryAndTheCommonFileIsNotWritten() throws Exception {
        TestHost.player(0);
        YACLScreen screen = open();
        // Relies on the gameplay category coming first in the list.
        ConfigCategory gameplay = screen.categories().get(0);
        assertEquals("Locked", gameplay.groups().get(0).name().getString());
        assertFalse(gameplay.groups().get(0).options().get(0).available());
        String common = TestHost.read(COMMON);
        // A gameplay change made outside the screen; if the common file were saved on close, it
        // would show 777.
        Config.TOTAL_EV_CAP.set(777);
        option(screen, "Client UI", "HUD Scale (%)").requestSet(120);
        screen.finishOrSave();
        assertEquals(common, TestHost.read(COMMON));
        assertTrue(TestHost.read(CLIENT).contains("hud_scale = 120"));
    }

    @Test
    void yaclScreenPlaysHoverAndClickSoundsThroughScreenEvents() throws Exception {
        TestHost.player(2);
        YACLScreen screen = open();
        OptionListWidget list = screen.optionList;
        int x = list.getX() + 10;
        // 30 px below the list top is expected to hit an option entry; 10 px below, used later,
        // hits a spot that gives the plain click instead.
        int optionY = list.getY() + 30;
        List<SoundInstance> played = mc.getSoundManager().played;

        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, TestHost.graphics(), x, optionY, 0f));
        // Two frames with the mouse on the same entry must give one hover sound, not two.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, TestHost.graphics(), x, optionY, 0f));
        assertEquals(1, played.size(), "one hover sound per new entry");
        assertEquals("block.note_block.hat", played.get(0).getLocation().getPath());
        assertEquals(0.15f, played.get(0).getVolume(), 1e-6);

        // A click on an option plays the bell; a click elsewhere in the list plays the plain
        // button click at pitch 0.85.
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, optionY, 0));
        assertEquals("block.note_block.bell", played.get(1).getLocation().getPath());
        NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, list.getY() + 10, 0));
        assertEquals("ui.button.click", played.get(2).getLocation().getPath());
        assertEquals(0.85f, played.get(2).getPitch(), 1e-6);
    }
}
