package no.syrifen.simplepleasures.mastery;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.EffectCures;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * The Cheat Death talent: a death that does not bypass invulnerability is
 * cancelled and met like a totem of undying — one health, totem-cured effects
 * cleared, regeneration, absorption and fire resistance, the totem's
 * particles and sound. The talent then goes on cooldown, shown as the
 * {@link MasteryRegistries#CHEAT_DEATH_EXHAUSTION} effect.
 */
public final class CheatDeath
{
    /**
     * How far the displayed effect duration may drift from the remaining
     * cooldown before it is rebuilt — two seconds.
     */
    private static final int EFFECT_SYNC_TOLERANCE = 40;

    /**
     * 45 seconds in ticks.
     */
    private static final int REGENERATION_DURATION = 45 * 20;
    private static final int REGENERATION_AMPLIFIER = 1;
    private static final int ABSORPTION_DURATION = 5 * 20;

    private CheatDeath()
    {
    }

    static void register(IEventBus bus)
    {
        // HIGH priority. Listeners that skip cancelled events never see a death cancelled here.
        bus.addListener(EventPriority.HIGH, false, LivingDeathEvent.class, CheatDeath::onDeath);
        // Resync the effect once a second.
        bus.addListener((PlayerTickEvent.Post event) ->
        {
            // Once a second, at 20 ticks per second.
            if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 20 == 0)
                syncEffect(player);
        });
        // Resync the effect on login.
        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player)
                syncEffect(player);
        });
    }

    private static void onDeath(LivingDeathEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer)
            return;
        // Damage that bypasses invulnerability (void, /kill) cannot be cheated.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)
            || !ActiveTalents.has(player, Talent.CHEAT_DEATH)
            || remainingTicks(player) > 0)
            return;

        event.setCanceled(true);
        // The cooldown is in seconds, converted at 20 ticks each. The long multiplication keeps
        // large values from overflowing, so 600 s gives 12000 ticks.
        player.setData(MasteryRegistries.CHEAT_DEATH_READY_AT,
            now(player) + ProgressionConfig.CHEAT_DEATH_COOLDOWN.get() * 20L);

        player.setHealth(1.0F);
        player.removeEffectsCuredBy(EffectCures.PROTECTED_BY_TOTEM);
        // Amplifier 1 means Regeneration II. Absorption also gets amplifier 1.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGENERATION_DURATION, REGENERATION_AMPLIFIER));
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, ABSORPTION_DURATION, 1));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 40 * 20, 0));
        // Shows the exhaustion at once instead of waiting for the next once-a-second resync.
        syncEffect(player);

        player.serverLevel().sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
            player.getX(), player.getY(1.0), player.getZ(), 40, 0.4, 0.6, 0.4, 0.3);
        player.level().playSound(null, player.blockPosition(),
            SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.8F, 1.2F);
        player.displayClientMessage(Component.translatable("simplepleasures.mastery.cheat_death.saved"), true);
    }

    /** Ticks until the talent is ready again, or 0 once it is ready. */
    public static long remainingTicks(ServerPlayer player)
    {
        // Without stored data the ready time is 0, so the talent counts as ready.
        long readyAt = player.getExistingData(MasteryRegistries.CHEAT_DEATH_READY_AT).orElse(0L);
        return Math.max(0L, readyAt - now(player));
    }

    private static long now(ServerPlayer player)
    {
        // Overworld game time gives one clock for every dimension the player is in.
        return player.server.overworld().getGameTime();
    }

    /**
     * Keeps the exhaustion effect's duration in line with the remaining
     * cooldown, and removes it once the talent is ready.
     */
    public static void syncEffect(ServerPlayer player)
    {
        long remaining = remainingTicks(player);
        MobEffectInstance shown = player.getEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION);
        if (remaining <= 0)
        {
            if (shown != null)
                player.removeEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION);
            return;
        }
        // The tolerance stops the effect being rebuilt every second while it counts down in step.
        // For example, shown 1180 against remaining 1200 differs by 20 and is kept.
        if (shown == null || Math.abs(shown.getDuration() - remaining) > EFFECT_SYNC_TOLERANCE)
        {
            // Duration clamped to the int range.
            player.removeEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION);
            // The flags are ambient false, particles false and icon true, so only the icon is
            // shown.
            player.addEffect(new MobEffectInstance(MasteryRegistries.CHEAT_DEATH_EXHAUSTION,
                (int) Math.min(Integer.MAX_VALUE, remaining), 0, false, false, true));
        }
    }
}
