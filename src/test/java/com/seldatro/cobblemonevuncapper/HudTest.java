/*
 * Checks the client's EV and IV panels through the mod's HUD layer, Cobblemon's pre-chat render
 * hook, the PC preview, chat avoidance and the summary screen. Setup finds the layer in the booted
 * layer list and places an owned Pokémon with 100 HP EVs three blocks along z in a client level.
 * It also turns on the EV progress bar and drops the EV item requirement, so each test starts from
 * a panel that draws. Tests then change ClientConfig values and read back the texts and filled
 * rectangles that were drawn.
 */
package com.seldatro.cobblemonevuncapper;

import static com.cobblemon.mod.common.api.pokemon.stats.Stats.ATTACK;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.HP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.interactive.EVIncreaseItem;
import com.cobblemon.mod.common.item.interactive.HyperTrainingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.client.EvHudLayer;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The look-at HUD layer, Cobblemon's pre-chat hook, the PC hover HUD, chat avoidance and the summary overlay. */
class HudTest {
    private final Minecraft mc = Minecraft.getInstance();
    private LocalPlayer player;
    private Pokemon pokemon;
    private PokemonEntity entity;
    private LayeredDraw.Layer layer;

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(CobblemonEvUncapper.MODID, "ev_hud");
        // The layer is looked up by its registered id, so these tests draw what the game itself
        // would draw.
        layer = TestHost.boot().layers.getLayers().stream().filter(e -> e.getKey().equals(id))
                .map(Map.Entry::getValue).findFirst().orElseThrow();
        player = TestHost.player(0);
        mc.level = new ClientLevel();
        pokemon = TestHost.pokemon(null);
        pokemon.ownerUUID = player.getUUID();
        pokemon.getEvs().set(HP, 100);
        entity = new PokemonEntity(pokemon);
        entity.setPos(0, 0, 3);
        mc.level.entities.add(entity);
        ClientConfig.SHOW_EV_PROGRESS_BAR.set(true);
        ClientConfig.HUD_REQUIRE_EV_ITEM.set(false);
    }

    private GuiGraphics draw() {
        GuiGraphics g = TestHost.graphics();
        // The partial-tick supplier always returns 0; only the drawn output is inspected.
        layer.render(g, ignored -> 0f);
        return g;
    }

    private List<String> drawn() {
        return TestHost.texts(draw());
    }

    @Test
    void lookAtHudDrawsThePokemonUnderTheRayOrCrosshairThroughTheLayerAndCobblemonsHook() {
        assertTrue(layer instanceof EvHudLayer);
        // The panel shows the name, level, the total of 100 over 1512, and per-stat values such as
        // HP at 100/252 and another stat at 0/252.
        assertTrue(drawn().containsAll(List.of("Pikachu", "Lv.25", "TOTAL", "100/1512", "100/252", "0/252")), drawn().toString());

        GuiGraphics g = TestHost.graphics();
        // Cobblemon's pre-chat hook must draw the same panel without going through the layer.
        CobblemonClient.INSTANCE.beforeChatRender(g, 0.5f);
        assertTrue(TestHost.texts(g).contains("100/252"));

        // Moving the Pokémon to x 5 takes it off the look ray, so nothing is drawn. Setting the
        // crosshair pick entity brings the panel back.
        entity.setPos(5, 0, 3);
        assertTrue(drawn().isEmpty(), "the ray misses");
        mc.crosshairPickEntity = entity;
        assertTrue(drawn().contains("100/252"));
    }

    @Test
    void itemOwnershipScreenAndHiddenGuiGuards() {
        // With the item requirement on, the panel appears only once an EV increase item is held in
        // the main hand.
        ClientConfig.HUD_REQUIRE_EV_ITEM.set(true);
        assertTrue(drawn().isEmpty());
        player.mainHand = new ItemStack(new EVIncreaseItem(HP));
        assertFalse(drawn().isEmpty());

        // Clearing the owner hides the panel until the owned-only setting is turned off.
        pokemon.ownerUUID = null;
        assertTrue(drawn().isEmpty(), "owned only");
        ClientConfig.HUD_OWNED_ONLY.set(false);
        assertFalse(drawn().isEmpty());

        // A hidden GUI or any open screen suppresses the look-at panel.
        mc.options.hideGui = true;
        assertTrue(drawn().isEmpty());
        mc.options.hideGui = false;
        mc.screen = new PCGUI();
        assertTrue(drawn().isEmpty());
    }

    @Test
    void positionAndScaleSettingsPlaceThePanel() {
        // At the default top-right position and full scale, the first fill is the black panel, 210
        // by 128, at y 4.
        assertEquals(new GuiGraphics.Fill(213, 4, 423, 132, 0xFF000000), draw().fills.get(0));
        ClientConfig.HUD_POSITION.set("bottom_left");
        ClientConfig.HUD_SCALE.set(50);
        // At bottom-left and 50% scale the panel is 105 by 64 and sits 4 pixels from the left and
        // bottom of the 240-high screen, so its top is 240 - 4 - 64 = 172.
        assertEquals(new GuiGraphics.Fill(4, 172, 109, 236, 0xFF000000), draw().fills.get(0));
    }

    @Test
    void ivPanelShowsIvValuesAndCapsAtItsOwnPlaceWithItsGuards() {
        ClientConfig.SHOW_EV_PROGRESS_BAR.set(false);
        ClientConfig.SHOW_IV_PROGRESS_BAR.set(true);
        ClientConfig.IV_HUD_SCALE.set(50);
        pokemon.getIvs().set(HP, 31);
        pokemon.getIvs().set(ATTACK, 20);
        // The IV panel is hidden until a Hyper Training item is held, here in the off hand.
        assertTrue(drawn().isEmpty(), "needs a Hyper Training item");
        player.offHand = new ItemStack(new HyperTrainingItem(1, Set.of(HP)));
        GuiGraphics g = draw();
        // The IV panel has its own place and scale, top-left at 50%, and totals 31 + 20 = 51 over
        // 186. HP at its cap of 31 gets the star.
        assertEquals(new GuiGraphics.Fill(4, 4, 109, 68, 0xFF000000), g.fills.get(0));
        assertTrue(TestHost.texts(g).containsAll(List.of("TOTAL", "51/186", "31/31", "20/31", "★")));

        // Turning off the total count and the cap highlight removes the TOTAL line and the star.
        ClientConfig.SHOW_TOTAL_IV_COUNT.set(false);
        ClientConfig.HIGHLIGHT_CAPPED_IVS.set(false);
        assertFalse(drawn().contains("TOTAL"));
        assertFalse(drawn().contains("★"));

        // The wild-only setting hides the IV panel for this owned Pokémon.
        ClientConfig.SHOW_IV_ONLY_FOR_WILD.set(true);
        assertTrue(drawn().isEmpty(), "owned, not wild");
    }

    @Test
    void pcHoverHudDrawsThePreviewedPokemonAsTheSettingsSay() {
        PCGUI pc = new PCGUI();
        pc.setPreviewPokemon(pokemon);
        GuiGraphics g = TestHost.graphics();
        pc.render(g, 0, 0, 0f);
        // With the PC HUD off, the previewed Pokémon draws no text.
        assertTrue(g.texts.isEmpty(), "PC HUD is off");

        ClientConfig.SHOW_PC_HUD.set(true);
        ClientConfig.SHOW_IV_PROGRESS_BAR.set(true);
        // With both bars on, the PC shows HP's EVs at 100/252 and IVs at 0/31.
        pc.render(g, 0, 0, 0f);
        assertTrue(TestHost.texts(g).containsAll(List.of("100/252", "0/31")));

        // Turning off the EV bar drops the EV values from the PC panel.
        ClientConfig.SHOW_EV_PROGRESS_BAR.set(false);
        g = TestHost.graphics();
        pc.render(g, 0, 0, 0f);
        assertFalse(TestHost.texts(g).contains("100/252"));

        // Without a previewed Pokémon the PC draws nothing.
        pc.setPreviewPokemon(null);
        g = TestHost.graphics();
        pc.render(g, 0, 0, 0f);
        assertTrue(g.texts.isEmpty());
    }

    @Test
    void panelsMoveAboveVisibleChatLinesWhenAsked() {
        ClientConfig.HUD_POSITION.set("bottom_left");
        for (int i = 0; i < 3; i++) mc.gui.getChat().addMessage(Component.literal("line " + i));
        // Without avoidance the 128-high panel sits 4 above the bottom, at 240 - 4 - 128 = 108.
        assertEquals(108, draw().fills.get(0).y1());
        ClientConfig.HUD_AVOID_CHAT.set(true);
        // With avoidance, three 9-pixel chat lines plus a 40-pixel offset push the panel up: 240 -
        // 40 - 27 - 128 - 2 = 43.
        assertEquals(240 - 40 - 3 * 9 - 128 - 2, draw().fills.get(0).y1());
    }

    @Test
    void summaryOverlayShowsTheTotalAndMaxedStats() {
        // HP 100 plus Attack 252 gives 352. Attack at its default cap of 252 is listed as maxed.
        pokemon.getEvs().set(ATTACK, 252);
        GuiGraphics g = TestHost.graphics();
        new Summary(pokemon).render(g, 0, 0, 0f);
        assertEquals(List.of("EV Total: 352/1512", "MAXED: ATK"), TestHost.texts(g));

        // Each summary setting removes its own line, and with both off the overlay draws no text.
        ClientConfig.SHOW_TOTAL_EV_COUNT.set(false);
        g = TestHost.graphics();
        new Summary(pokemon).render(g, 0, 0, 0f);
        assertEquals(List.of("MAXED: ATK"), TestHost.texts(g));

        ClientConfig.HIGHLIGHT_CAPPED_STATS.set(false);
        g = TestHost.graphics();
        new Summary(pokemon).render(g, 0, 0, 0f);
        assertTrue(g.texts.isEmpty());
    }
}
