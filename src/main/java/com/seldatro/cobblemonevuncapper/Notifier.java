/*
 * Tells a Pokemon's owner about an EV or IV gain with an action-bar message and a sound, depending
 * on the client settings. notifyEvChange and notifyIvChange differ only in the label and the three
 * settings they pass to notifyChange, which chooses between a cap-reached message and a plain gain
 * message. Each settings read goes through a small helper that returns a fixed fallback when the
 * read throws. notifyChange and playSound both catch any Throwable, so a notification never passes
 * an exception on to its caller.
 */
package com.seldatro.cobblemonevuncapper;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.seldatro.cobblemonevuncapper.client.ChatColor;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * User-facing notifications when EVs or IVs change.
 * Also plays sound effects based on config.
 */
public final class Notifier {

    private Notifier() {}

    /**
     * gained is the amount added, newStatValue is the stat's value after the gain, and cap is the
     * limit the value is shown against.
     */
    public static void notifyEvChange(Pokemon pokemon, Stat stat,
                                      int gained, int newStatValue, int cap) {
        notifyChange(pokemon, stat, gained, newStatValue, cap, "EV", ClientConfig.SHOW_EV_GAIN_MESSAGES,
                ClientConfig.SHOW_MAX_REACHED_MESSAGES, ClientConfig.CHAT_MESSAGE_COLOR);
    }

    public static void notifyIvChange(Pokemon pokemon, Stat stat,
                                      int gained, int newStatValue, int cap) {
        notifyChange(pokemon, stat, gained, newStatValue, cap, "IV", ClientConfig.SHOW_IV_GAIN_MESSAGES,
                ClientConfig.SHOW_IV_MAX_REACHED_MESSAGES, ClientConfig.IV_CHAT_MESSAGE_COLOR);
    }

    /**
     * The body both notifications share; kind is "EV" or "IV", and the three settings are that
     * kind's gain message, max message and chat colour.
     */
    private static void notifyChange(Pokemon pokemon, Stat stat, int gained, int newStatValue, int cap,
                                     String kind, ModConfigSpec.BooleanValue gainMessages,
                                     ModConfigSpec.BooleanValue maxMessages, ModConfigSpec.ConfigValue<String> color) {
        try {
            // A loss or a zero gain produces no notification, and neither does a Pokemon with no
            // owner player.
            if (pokemon == null || gained <= 0) return;
            ServerPlayer owner = pokemon.getOwnerPlayer();
            if (owner == null) return;

            String statName = getStatName(stat);
            // The cap branch runs only on the gain that crosses the cap. With cap 252, new value
            // 252 and gained 4, the value before was 248, which is below 252, so MAX is shown. A
            // later gain from 252 to 256 didn't start below the cap, so it goes to the plain gain
            // message and shows (256/252).
            boolean reachedMax = newStatValue >= cap;
            boolean wasJustBelowMax = (newStatValue - gained) < cap;

            if (reachedMax && wasJustBelowMax) {
                if (shouldShowMaxMessage(maxMessages)) {
                    // Passing true shows the text on the action bar instead of in the chat log.
                    owner.displayClientMessage(
                            Component.literal("★ MAX ")
                                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                                    .append(Component.literal(statName)
                                            .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                                    .append(Component.literal(" " + kind + "s! ")
                                            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                                    .append(Component.literal("(" + pokemon.getDisplayName(false).getString() + ")")
                                            .withStyle(messageColor(color))),
                            true);
                }
                // The cap sound depends only on its own setting, not on whether the MAX message
                // was shown.
                if (shouldPlayMaxSound()) {
                    float volume = getSoundVolume();
                    playSound(owner, ModSounds.CAP_REACHED.value(), volume, 1.0f);
                }
            } else {
                if (shouldShowGainMessage(gainMessages)) {
                    owner.displayClientMessage(
                            Component.literal("+" + gained + " ")
                                    .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)
                                    .append(Component.literal(statName)
                                            .withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                                    .append(Component.literal(" " + kind + " ")
                                            .withStyle(messageColor(color)))
                                    .append(Component.literal("(" + newStatValue + "/" + cap + ")")
                                            .withStyle(ChatFormatting.GRAY)),
                            true);

                    // Play subtle gain sound (quieter than max sound)
                    if (shouldPlayGainSound()) {
                        // The gain sound plays only when the gain message is shown, and at half
                        // the volume: a volume of 50 gives 0.5, which is halved to 0.25.
                        float volume = getSoundVolume() * 0.5f;
                        playSound(owner, ModSounds.EV_GAIN.value(), volume, 1.0f);
                    }
                }
            }
        } catch (Throwable t) {
            // Safe - never crash
        }
    }

    /**
     * If the setting can't be read, both message helpers fall back to log_ev_changes. If that read
     * fails too, gain messages default to off and max messages default to on.
     */
    private static boolean shouldShowGainMessage(ModConfigSpec.BooleanValue setting) {
        try { return setting.get(); }
        catch (Throwable t) {
            try { return Config.LOG_EV_CHANGES.get(); }
            catch (Throwable t2) { return false; }
        }
    }

    private static boolean shouldShowMaxMessage(ModConfigSpec.BooleanValue setting) {
        try { return setting.get(); }
        catch (Throwable t) {
            try { return Config.LOG_EV_CHANGES.get(); }
            catch (Throwable t2) { return true; }
        }
    }

    private static boolean shouldPlayGainSound() {
        try { return ClientConfig.PLAY_SOUND_ON_GAIN.get(); }
        catch (Throwable t) { return true; }
    }

    private static ChatFormatting messageColor(ModConfigSpec.ConfigValue<String> setting) {
        // AQUA is the setting's default, used when it can't be read.
        try { return ChatColor.fromId(setting.get()).toFormatting(); }
        catch (Throwable t) { return ChatFormatting.AQUA; }
    }

    private static boolean shouldPlayMaxSound() {
        try { return ClientConfig.PLAY_SOUND_ON_MAX.get(); }
        catch (Throwable t) { return true; }
    }

    private static float getSoundVolume() {
        try {
            int percent = ClientConfig.SOUND_VOLUME.get();
            // Clamps the result to 0 through 1, so 50 becomes 0.5. If the setting can't be read,
            // 0.7 is used instead.
            return Math.max(0.0f, Math.min(1.0f, percent / 100.0f));
        } catch (Throwable t) { return 0.7f; }
    }

    /**
     * Short labels for the six stats. Any other stat is shown as "Stat".
     */
    private static String getStatName(Stat stat) {
        if (stat == Stats.HP) return "HP";
        if (stat == Stats.ATTACK) return "Attack";
        if (stat == Stats.DEFENCE) return "Defense";
        if (stat == Stats.SPECIAL_ATTACK) return "Sp.Atk";
        if (stat == Stats.SPECIAL_DEFENCE) return "Sp.Def";
        if (stat == Stats.SPEED) return "Speed";
        return "Stat";
    }

    private static void playSound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        try {
            // playNotifySound sends the sound to this player only, under the players sound
            // category.
            player.playNotifySound(sound, SoundSource.PLAYERS, volume, pitch);
        } catch (Throwable t) {
            // Silent - if sound fails, just skip
        }
    }
}
