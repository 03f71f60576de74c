package no.syrifen.simplepleasures.mastery;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.simplepleasures.compat.Pmmo;
import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Entry point for the mastery apex: talent checks, mastery XP and the unlock itself.
 *
 * <p>Mastery unlocks once every configured skill has reached the configured level.
 */
public final class Mastery {

    private Mastery() {}

    /**
     * Null until the first call, then holds the cached answer.
     */
    private static Boolean available;

    /** Whether Puffish Skills is loaded; checked once and cached. */
    public static boolean available() {
        if (available == null) available = ModList.get().isLoaded("puffish_skills");
        return available;
    }

    public static boolean has(ServerPlayer player, Talent talent) {
        return available() && !(player instanceof FakePlayer) && PuffishMastery.hasTalent(player, talent);
    }

    public static boolean isUnlocked(ServerPlayer player) {
        return available() && !(player instanceof FakePlayer) && PuffishMastery.isUnlocked(player);
    }

    /**
     * Converts skill XP into mastery XP at the configured multiplier. Only paid
     * out once mastery is unlocked.
     */
    public static void addXp(ServerPlayer player, long skillXp) {
        // Rounded to the nearest whole point, e.g. 150 skill XP at a multiplier of 0.5 gives 75. A
        // zero or negative multiplier pays nothing.
        long amount = Math.round(skillXp * ProgressionConfig.MASTERY_XP_MULTIPLIER.get());
        if (amount <= 0 || !isUnlocked(player)) return;
        // Clamped so the cast to int cannot wrap a very large amount into a negative one.
        PuffishMastery.addXp(player, (int) Math.min(Integer.MAX_VALUE, amount));
    }

    /**
     * Whether every configured mastery skill is at the required level.
     *
     * <p>The skill named by {@code skill} is taken at {@code skillLevel} instead
     * of being read from PMMO. False when no skills are configured.
     */
    public static boolean meetsRequirement(ServerPlayer player, String skill, long skillLevel) {
        int required = ProgressionConfig.MASTERY_REQUIRED_LEVEL.get();
        for (String s : ProgressionConfig.MASTERY_SKILLS.get())
            if ((s.equals(skill) ? skillLevel : Pmmo.level(player, s)) < required) return false;
        // Reaching here means no skill fell short. An empty list would pass that loop without
        // checking anything, so emptiness decides instead.
        return !ProgressionConfig.MASTERY_SKILLS.get().isEmpty();
    }

    /**
     * Unlock mastery if the player meets the requirement. Called without a skill
     * to read every level from PMMO, or with the skill and level that just
     * changed.
     */
    public static void checkUnlock(ServerPlayer player) { checkUnlock(player, "", -1L); }

    public static void checkUnlock(ServerPlayer player, String skill, long skillLevel) {
        // An already unlocked player returns here, so the message and sound play only on the first
        // unlock.
        if (!available() || player instanceof FakePlayer || isUnlocked(player)) return;
        if (!meetsRequirement(player, skill, skillLevel)) return;
        PuffishMastery.unlock(player);
        player.sendSystemMessage(Component.translatable("simplepleasures.mastery.unlocked"));
        // With a null player the sound goes to everyone nearby, the unlocking player included.
        player.level().playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                SoundSource.PLAYERS, 0.8f, 1.0f);
    }
}
