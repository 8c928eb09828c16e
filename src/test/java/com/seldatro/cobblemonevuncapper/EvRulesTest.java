/*
 * Checks the EV rules through Cobblemon's own EVs calls. Each test sets Config values, adds or
 * sets EVs on a Pokémon owned by an online player, and reads back the amount granted, the stored
 * values and what the owner received as messages, overlays and sounds. The tests cover per-stat
 * and total caps, unlimited mode, stat and source toggles, multipliers, decay, values beyond
 * vanilla bounds in storage and the codec, Pokémon without an online owner, colours, logging, and
 * the item use checks.
 */
package com.seldatro.cobblemonevuncapper;

import static com.cobblemon.mod.common.api.pokemon.stats.Stats.ATTACK;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.DEFENCE;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.HP;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.item.interactive.EVIncreaseItem;
import com.cobblemon.mod.common.item.interactive.VitaminItem;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** EVsMixin, PokemonStatsMixin, the item mixins and Notifier on Cobblemon's EVs. */
class EvRulesTest {
    /**
     * The owner records messages, overlay flags and sounds in order, and the assertions read them
     * back by index.
     */
    private final ServerPlayer owner = new ServerPlayer();
    private Pokemon pokemon;
    private EVs evs;

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
        pokemon = TestHost.pokemon(owner);
        evs = pokemon.getEvs();
    }

    /**
     * Reads the newest chat message the owner received.
     */
    private String lastMessage() {
        return owner.messages.get(owner.messages.size() - 1).getString();
    }

    @Test
    void battleGainsPassVanillaCapsUpToTheConfiguredCapAndTellTheOwner() {
        // With HP capped at 300, a 280 battle gain passes the vanilla 252 limit in full. The
        // message shows the value over the cap, and the gain sound plays at volume 0.25.
        Config.HP_MAX.set(300);
        assertEquals(280, evs.add(HP, 280, EvSource.battle(pokemon)));
        assertEquals("+280 HP EV (280/300)", lastMessage());
        assertTrue(owner.overlays.get(0));
        assertEquals("ev_gain", owner.sounds.get(0).sound().getLocation().getPath());
        assertEquals(0.25f, owner.sounds.get(0).volume());

        // Only 20 of the 50 fit under 300. Reaching the cap swaps the gain message for the MAX
        // message and plays cap_reached instead.
        assertEquals(20, evs.add(HP, 50, EvSource.battle(pokemon)));
        assertEquals(300, evs.getOrDefault(HP));
        assertEquals("★ MAX HP EVs! (Pikachu)", lastMessage());
        assertEquals("cap_reached", owner.sounds.get(1).sound().getLocation().getPath());

        // At the cap a gain grants 0 and sends nothing, so the message count stays at 2.
        assertEquals(0, evs.add(HP, 5, EvSource.battle(pokemon)));
        assertEquals(2, owner.messages.size());
    }

    @Test
    void totalCapLimitsTheLastGain() {
        // With a total cap of 600, after 252 + 252 only 96 remain, so Speed gets 96. Setting it to
        // 97 would make 601, while 50 is a lowering and allowed.
        Config.TOTAL_EV_CAP.set(600);
        evs.add(ATTACK, 252, EvSource.battle(pokemon));
        evs.add(DEFENCE, 252, EvSource.battle(pokemon));
        assertEquals(96, evs.add(SPEED, 252, EvSource.battle(pokemon)));
        assertFalse(evs.canSet(SPEED, 97));
        assertTrue(evs.canSet(SPEED, 50));
    }

    @Test
    void unlimitedModeSkipsTogglesAndCapsUpTo999() {
        // Unlimited mode ignores HP's disabled toggle and caps each stat at 999. So 5000 grants
        // 999, and 1000 is refused.
        Config.UNLIMITED_MODE.set(true);
        Config.HP_ENABLED.set(false);
        assertEquals(999, evs.add(HP, 5000, EvSource.battle(pokemon)));
        assertTrue(evs.canSet(ATTACK, 999));
        assertFalse(evs.canSet(ATTACK, 1000));
    }

    @Test
    void disabledStatGainsNothing() {
        // A disabled stat grants 0, refuses a set, and sends no message.
        Config.HP_ENABLED.set(false);
        assertEquals(0, evs.add(HP, 10, EvSource.battle(pokemon)));
        assertFalse(evs.canSet(HP, 10));
        assertTrue(owner.messages.isEmpty());
    }

    @Test
    void multipliersScaleTheGain() {
        // Multipliers are multiplied together: global 3 times HP's own 2 turns 5 into 30. Attack's
        // own multiplier stays 1, so its 5 becomes 15.
        Config.GLOBAL_MULTIPLIER.set(3);
        Config.HP_MULTIPLIER.set(2);
        assertEquals(30, evs.add(HP, 5, EvSource.battle(pokemon)));
        assertEquals(15, evs.add(ATTACK, 5, EvSource.battle(pokemon)));
    }

    @Test
    void eachSourceHasItsToggle() {
        // Battle gains follow the battle toggle, interaction gains the vitamin toggle, and sidemod
        // gains the other-sources toggle. HP ends at 8 from the two gains that were accepted.
        Config.ENABLE_BATTLE_EVS.set(false);
        assertEquals(0, evs.add(HP, 4, EvSource.battle(pokemon)));
        assertEquals(4, evs.add(HP, 4, EvSource.interaction(pokemon)));
        Config.ENABLE_VITAMIN_EVS.set(false);
        assertEquals(0, evs.add(HP, 4, EvSource.interaction(pokemon)));
        assertEquals(4, evs.add(HP, 4, EvSource.sidemod(pokemon)));
        Config.ENABLE_OTHER_EVS.set(false);
        assertEquals(0, evs.add(HP, 4, EvSource.sidemod(pokemon)));
        assertEquals(8, evs.getOrDefault(HP));
    }

    @Test
    void loweringFollowsTheDecaySettingAndNegativesAreRefused() {
        // Lowering from 100 to 50 is allowed until decay is turned off. A negative value is always
        // refused.
        evs.set(HP, 100);
        assertTrue(evs.canSet(HP, 50));
        assertFalse(evs.canSet(HP, -1));
        Config.ALLOW_NEGATIVE_DECAY.set(false);
        assertFalse(evs.canSet(HP, 50));
    }

    @Test
    void storedAndSavedEvsKeepValuesAboveTheVanillaBounds() {
        // Stored EVs keep 900, beyond the vanilla 255. The codec loads 400 and 500 for a total of
        // 900 but throws on a negative value.
        evs.set(HP, 900);
        assertEquals(900, evs.getOrDefault(HP));
        EVs loaded = EVs.CODEC.apply(Map.of(HP, 400, ATTACK, 500));
        assertEquals(400, loaded.getOrDefault(HP));
        assertEquals(900, loaded.total());
        assertThrows(IllegalArgumentException.class, () -> EVs.CODEC.apply(Map.of(HP, -1)));
    }

    @Test
    void wildAndOfflineOwnedPokemonGetNoMessage() {
        // A Pokémon with no owner, and one given only the owner's UUID, still gain EVs, but the
        // online owner gets no message for either.
        Pokemon wild = TestHost.pokemon(null);
        assertEquals(10, wild.getEvs().add(HP, 10, EvSource.battle(wild)));
        Pokemon offline = TestHost.pokemon(null);
        offline.ownerUUID = owner.getUUID();
        assertEquals(10, offline.getEvs().add(HP, 10, EvSource.battle(offline)));
        assertTrue(owner.messages.isEmpty());
    }

    @Test
    @Tag(TestHost.NO_YACL)
    void messagesTakeTheConfiguredColourAndTheGainSoundItsSetting() {
        ClientConfig.CHAT_MESSAGE_COLOR.set("red");
        ClientConfig.PLAY_SOUND_ON_GAIN.set(false);
        evs.add(HP, 10, EvSource.battle(pokemon));
        // The second sibling of the gain message is the " EV " part, which takes the red chosen in
        // ClientConfig. With the gain sound turned off, no sound is recorded.
        Component kind = owner.messages.get(0).getSiblings().get(1);
        assertEquals(" EV ", kind.getString());
        assertEquals(ChatFormatting.RED.getColor(), kind.getStyle().getColor().getValue());
        assertTrue(owner.sounds.isEmpty());
    }

    @Test
    void evChangesAreLoggedWhenAskedFor() {
        // With logging off, setting EVs logs nothing once the logging system's own StatusLogger
        // lines are stripped.
        assertEquals("", TestHost.logged(() -> evs.set(HP, 40)).replaceAll("(?m)^.*StatusLogger.*$\\n?", ""));
        Config.LOG_EV_CHANGES.set(true);
        String log = TestHost.logged(() -> evs.add(HP, 10, EvSource.battle(pokemon)));
        // After the set to 40, a gain of 10 logs delta 10, value 50 over the default HP cap of
        // 252, and total 50 over 1512.
        assertTrue(log.contains("EV change: stat=HP delta=10 value=50/252 total=50/1512"), log);
    }

    @Test
    void vitaminsAndEvItemsUseTheConfiguredCapAndTheVitaminToggle() {
        // At 280 of a 300 Attack cap both items may be used. At 300 neither may, so their checks
        // follow the configured cap rather than vanilla's.
        Config.ATTACK_MAX.set(300);
        evs.set(ATTACK, 280);
        VitaminItem vitamin = new VitaminItem(ATTACK);
        EVIncreaseItem feather = new EVIncreaseItem(ATTACK);
        ItemStack stack = new ItemStack(feather);
        assertTrue(vitamin.canUseOnPokemon(pokemon));
        assertTrue(feather.canUseOnPokemon(stack, pokemon));
        evs.set(ATTACK, 300);
        assertFalse(vitamin.canUseOnPokemon(pokemon));
        assertFalse(feather.canUseOnPokemon(stack, pokemon));
        // Even at 0 EVs, the vitamin toggle blocks both the vitamin and the EV increase item.
        evs.set(ATTACK, 0);
        Config.ENABLE_VITAMIN_EVS.set(false);
        assertFalse(vitamin.canUseOnPokemon(pokemon));
        assertFalse(feather.canUseOnPokemon(stack, pokemon));
    }
}
