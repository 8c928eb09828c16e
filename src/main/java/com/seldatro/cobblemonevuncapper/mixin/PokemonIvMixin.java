/*
 * Wraps the two IV-writing paths on Pokemon. For hyperTrainIV, the HEAD hook asks IvRules for a
 * decision and cancels disallowed calls. The argument hook then puts the decision's value into
 * setHyperTrainedIV, and the TAIL hook notifies about the real change and optionally logs it.
 * These three share the pending decision field, so they rely on running in that order within one
 * call. For setIV, HEAD records the raw value, the stored value is replaced by IvRules' adjusted
 * base, and TAIL logs any non-zero difference.
 */
package com.seldatro.cobblemonevuncapper.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.CobblemonEvUncapper;
import com.seldatro.cobblemonevuncapper.Config;
import com.seldatro.cobblemonevuncapper.IvRules;
import com.seldatro.cobblemonevuncapper.Notifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonIvMixin {
    /**
     * Decision carried from the HEAD hook to the argument and TAIL hooks of the same hyperTrainIV
     * call. It is cleared on refusal and at TAIL.
     */
    @Unique
    private IvRules.Decision cobblemonevuncapper$pendingIvDecision;

    @Unique
    private Stat cobblemonevuncapper$pendingDirectStat;

    /**
     * Raw IV read before setIV runs. TAIL compares it with the raw value afterwards to get the
     * logged delta.
     */
    @Unique
    private int cobblemonevuncapper$pendingDirectValue;

    @Inject(method = "hyperTrainIV", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void cobblemonevuncapper$checkHyperTraining(Stat stat, int value, CallbackInfo info) {
        Pokemon pokemon = (Pokemon) (Object) this;
        IvRules.Decision decision = IvRules.planHyperTraining(pokemon, stat, value);
        if (!decision.allowed()) {
            // A cancelled call never reaches TAIL, so the field is cleared here to leave no
            // decision behind for a refused call.
            cobblemonevuncapper$pendingIvDecision = null;
            info.cancel();
            return;
        }

        cobblemonevuncapper$pendingIvDecision = decision;
    }

    @ModifyArgs(method = "hyperTrainIV", at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/pokemon/IVs;setHyperTrainedIV(Lcom/cobblemon/mod/common/api/pokemon/stats/Stat;I)V"
    ), require = 0, remap = false)
    private void cobblemonevuncapper$applyHyperTrainingDecision(Args args) {
        IvRules.Decision decision = cobblemonevuncapper$pendingIvDecision;
        // A null decision means HEAD stored none, so the caller's value passes through unchanged.
        if (decision == null) {
            return;
        }

        // Index 1 is the int IV argument of setHyperTrainedIV; the stat at index 0 is left as
        // passed.
        args.set(1, decision.value());
    }

    @Inject(method = "hyperTrainIV", at = @At("TAIL"), require = 0, remap = false)
    private void cobblemonevuncapper$notifyHyperTraining(Stat stat, int value, CallbackInfo info) {
        IvRules.Decision decision = cobblemonevuncapper$pendingIvDecision;
        cobblemonevuncapper$pendingIvDecision = null;
        // The field is cleared before any early return, so the next call starts without a
        // decision.
        if (decision == null || decision.delta() == 0) {
            return;
        }

        Pokemon pokemon = (Pokemon) (Object) this;
        // The previous value is recovered from the plan. For example, value 20 with delta 5 gives
        // an old value of 15; if the IV now reads 18, actualDelta is 3, and 3 is what gets
        // reported.
        int oldValue = decision.value() - decision.delta();
        int actualValue = IvRules.currentValue(pokemon, stat);
        int actualDelta = actualValue - oldValue;
        if (actualDelta == 0) {
            return;
        }

        Notifier.notifyIvChange(pokemon, stat, actualDelta, actualValue, IvRules.effectiveStatCap(stat));
        if (Config.LOG_IV_CHANGES.get()) {
            CobblemonEvUncapper.LOGGER.info(
                    "IV change: source=hyper_training stat={} delta={} value={}/{} total={}/{}",
                    stat,
                    actualDelta,
                    actualValue,
                    IvRules.effectiveStatCap(stat),
                    IvRules.total(pokemon),
                    IvRules.effectiveTotalCap()
            );
        }
    }

    @Inject(method = "setIV", at = @At("HEAD"), require = 0, remap = false)
    private void cobblemonevuncapper$captureDirectIv(Stat stat, int value, CallbackInfo info) {
        Pokemon pokemon = (Pokemon) (Object) this;
        cobblemonevuncapper$pendingDirectStat = stat;
        // rawValue is read here and at TAIL, so the logged delta compares stored numbers.
        // currentValue appears only in the log, as the effective value.
        cobblemonevuncapper$pendingDirectValue = IvRules.rawValue(pokemon, stat);
    }

    @Inject(method = "setIV", at = @At("TAIL"), require = 0, remap = false)
    private void cobblemonevuncapper$logDirectIv(Stat stat, int value, CallbackInfo info) {
        Pokemon pokemon = (Pokemon) (Object) this;
        int actualValue = IvRules.rawValue(pokemon, stat);
        int oldValue = cobblemonevuncapper$pendingDirectValue;
        cobblemonevuncapper$pendingDirectStat = null;
        if (Config.LOG_IV_CHANGES.get() && actualValue != oldValue) {
            CobblemonEvUncapper.LOGGER.info(
                    "IV change: source=direct stat={} delta={} rawValue={} effectiveValue={}/{} total={}/{}",
                    stat,
                    actualValue - oldValue,
                    actualValue,
                    IvRules.currentValue(pokemon, stat),
                    IvRules.effectiveStatCap(stat),
                    IvRules.total(pokemon),
                    IvRules.effectiveTotalCap()
            );
        }
    }

    @ModifyArgs(method = "setIV", at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/pokemon/IVs;set(Lcom/cobblemon/mod/common/api/pokemon/stats/Stat;I)V"
    ), require = 0, remap = false)
    private void cobblemonevuncapper$adjustDirectIvSet(Args args) {
        Pokemon pokemon = (Pokemon) (Object) this;
        Stat stat = args.get(0);
        int requestedValue = args.get(1);
        // The requested value goes through IvRules, so setIV stores the adjusted base rather than
        // the value the caller asked for.
        args.set(1, IvRules.adjustDirectBaseValue(pokemon, stat, requestedValue));
    }
}
