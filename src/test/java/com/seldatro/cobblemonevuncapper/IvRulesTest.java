/*
 * Drives IV changes through the game's own entry points (hyper-training items, Pokemon.setIV and
 * hyperTrainIV, IVs.set and the IVs codec), and also calls the IvRules planning methods directly.
 * It checks the stored values, the owner's chat lines and the log lines that the settings produce.
 * Each test starts from default settings, in which strict validation is on, and a fresh owned
 * Pikachu. It then flips settings partway through to compare the outcome with a setting on and
 * off.
 */
package com.seldatro.cobblemonevuncapper;

import static com.cobblemon.mod.common.api.pokemon.stats.Stats.ATTACK;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.HP;
import static com.cobblemon.mod.common.api.pokemon.stats.Stats.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.item.interactive.HyperTrainingItem;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** IvRules through PokemonIvMixin, HyperTrainingItemMixin and IVsMixin. */
class IvRulesTest {
    /**
     * JUnit builds a new instance for each test method, so this owner's message list starts empty
     * in every test, which the get(0), get(1) and isEmpty checks rely on.
     */
    private final ServerPlayer owner = new ServerPlayer();
    private Pokemon pokemon;
    private IVs ivs;

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
        pokemon = TestHost.pokemon(owner);
        ivs = pokemon.getIvs();
    }

    @Test
    void hyperTrainingRaisesTheIvTellsTheOwnerAndLogs() {
        Config.HP_IV_MAX.set(40);
        Config.LOG_IV_CHANGES.set(true);
        // From 31, a +5 item targets 36, which is allowed only because the HP cap was raised to
        // 40.
        ivs.set(HP, 31);
        HyperTrainingItem item = new HyperTrainingItem(5, Set.of(HP));
        assertTrue(item.canUseOnPokemon(new ItemStack(item), pokemon));
        String log = TestHost.logged(() -> assertTrue(item.applyToPokemon(pokemon, HP)));
        assertEquals(36, IvRules.currentValue(pokemon, HP));
        assertEquals("+5 HP IV (36/40)", owner.messages.get(0).getString());
        assertTrue(log.contains("IV change: source=hyper_training stat=HP delta=5 value=36/40 total=36/186"), log);

        // Now 36 + 5 = 41 is over 40, and strict mode refuses the whole use instead of trimming
        // it.
        assertFalse(item.applyToPokemon(pokemon, HP), "strict: 41 would pass the cap");
        Config.STRICT_IV_VALIDATION.set(false);
        // With strict off, the same use is clamped, so 41 becomes 40.
        assertTrue(item.applyToPokemon(pokemon, HP));
        assertEquals(40, IvRules.currentValue(pokemon, HP));
        assertEquals("★ MAX HP IVs! (Pikachu)", owner.messages.get(1).getString());
        assertFalse(item.canUseOnPokemon(new ItemStack(item), pokemon), "at the cap");
    }

    @Test
    void hyperTrainingIsRefusedWhenOffOrForADisabledStat() {
        Config.HP_IV_MAX.set(40);
        HyperTrainingItem item = new HyperTrainingItem(1, Set.of(HP));
        Config.ENABLE_HYPER_TRAINING_IVS.set(false);
        assertFalse(item.applyToPokemon(pokemon, HP));
        Config.ENABLE_HYPER_TRAINING_IVS.set(true);
        Config.HP_IV_ENABLED.set(false);
        assertFalse(item.canUseOnPokemon(new ItemStack(item), pokemon));
        // Even a direct hyperTrainIV call, without the item, leaves the disabled stat at 0 and
        // sends no message.
        pokemon.hyperTrainIV(HP, 5);
        assertEquals(0, IvRules.currentValue(pokemon, HP));
        assertTrue(owner.messages.isEmpty());
    }

    @Test
    void directSetStoresWhatTheRulesAllowAndLogsChanges() {
        Config.HP_IV_MAX.set(40);
        Config.LOG_IV_CHANGES.set(true);
        pokemon.setIV(HP, 50);
        assertEquals(0, ivs.getOrDefault(HP), "strict refuses");
        // A hyper-trained 31 on ATTACK must not leak into the stored value when strict mode
        // refuses the 50.
        ivs.setHyperTrainedIV(ATTACK, 31);
        pokemon.setIV(ATTACK, 50);
        assertEquals(0, ivs.getOrDefault(ATTACK), "strict keeps the stored value, not the hyper-trained one");
        Config.STRICT_IV_VALIDATION.set(false);
        // With strict off, 50 is clamped to the cap of 40, and the log shows a delta of 40 from
        // the stored 0.
        String log = TestHost.logged(() -> pokemon.setIV(HP, 50));
        assertEquals(40, ivs.getOrDefault(HP), "clamped, past the vanilla 31");
        assertTrue(log.contains("IV change: source=direct stat=HP delta=40 rawValue=40 effectiveValue=40/40"), log);
        // Setting the value the stat already has logs nothing; lines naming StatusLogger are
        // stripped first, so only the mod's own output is compared.
        assertEquals("", TestHost.logged(() -> pokemon.setIV(HP, 40)).replaceAll("(?m)^.*StatusLogger.*$\\n?", ""));
    }

    @Test
    void directLoweringFollowsDecayAndRaisingFollowsOtherSources() {
        ivs.set(HP, 20);
        // With a stored 20, a negative request keeps 20, and a request of 10 lowers the value to
        // 10 because decay is allowed by default.
        assertEquals(20, IvRules.adjustDirectBaseValue(pokemon, HP, -1));
        assertEquals(10, IvRules.adjustDirectBaseValue(pokemon, HP, 10));
        Config.ALLOW_NEGATIVE_IV_DECAY.set(false);
        // With decay off, lowering to 10 is refused and 20 stays; raising to 25 still works until
        // other IV sources are turned off.
        assertEquals(20, IvRules.adjustDirectBaseValue(pokemon, HP, 10));
        assertEquals(25, IvRules.adjustDirectBaseValue(pokemon, HP, 25));
        Config.ENABLE_OTHER_IV_SOURCES.set(false);
        assertEquals(20, IvRules.adjustDirectBaseValue(pokemon, HP, 25));
    }

    @Test
    void multipliersScaleTheRise() {
        Config.HP_IV_MAX.set(100);
        Config.GLOBAL_IV_MULTIPLIER.set(2);
        Config.HP_IV_MULTIPLIER.set(3);
        ivs.set(HP, 10);
        // The rise from 10 to the requested 12 is 2; multiplied by the global 2 and the HP 3 it
        // becomes 12, so the Decision is allowed, with value 22 and gain 12.
        IvRules.Decision decision = IvRules.planHyperTraining(pokemon, HP, 12);
        assertEquals(new IvRules.Decision(true, 22, 12), decision);
    }

    @Test
    void theTotalCapLeavesOnlyItsRoom() {
        Config.TOTAL_IV_CAP.set(40);
        ivs.set(ATTACK, 30);
        // ATTACK at 30 leaves room for only 10 of the 40 total, so strict mode refuses a rise of
        // 15 and non-strict mode grants just the 10.
        assertFalse(IvRules.planHyperTraining(pokemon, HP, 15).allowed());
        Config.STRICT_IV_VALIDATION.set(false);
        assertEquals(new IvRules.Decision(true, 10, 10), IvRules.planHyperTraining(pokemon, HP, 15));
        ivs.set(HP, 10);
        // HP 10 plus ATTACK 30 fill the 40 total, so even a +1 is refused.
        assertFalse(IvRules.canUseHyperTraining(pokemon, ATTACK, 1), "no room left");
    }

    @Test
    void unlimitedModeSkipsTogglesAndLiftsCaps() {
        Config.UNLIMITED_IV_MODE.set(true);
        Config.HP_IV_ENABLED.set(false);
        // Unlimited mode ignores the disabled HP toggle and uses caps of 999 per stat and 9999 in
        // total.
        assertEquals(999, IvRules.effectiveStatCap(HP));
        assertEquals(9999, IvRules.effectiveTotalCap());
        assertEquals(new IvRules.Decision(true, 500, 500), IvRules.planHyperTraining(pokemon, HP, 500));
    }

    @Test
    void storedAndSavedIvsKeepValuesAbove31() {
        ivs.set(HP, 400);
        assertEquals(400, ivs.getOrDefault(HP));
        assertEquals(50, IVs.CODEC.apply(Map.of(SPEED, 50)).getOrDefault(SPEED));
    }
}
