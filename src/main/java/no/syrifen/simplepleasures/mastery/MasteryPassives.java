package no.syrifen.simplepleasures.mastery;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Passive mastery talents.
 *
 * <ul>
 *   <li><b>Sure-footed</b> - no fall damage.</li>
 *   <li><b>Amphibious</b> - no air is used while the eyes are underwater.</li>
 *   <li><b>Deadly Precision</b> - the critical hit bonus is scaled by config.</li>
 *   <li><b>Aquatic Expertise</b> - no submerged or off-ground mining penalty
 *       while in water.</li>
 * </ul>
 *
 * <p>{@link #isUnbreakable} answers for the Unbreakable talent.
 */
public final class MasteryPassives {

    private MasteryPassives() {}

    static void register(IEventBus bus) {
        // High priority so the fall is cancelled before normal priority listeners act on it.
        bus.addListener(EventPriority.HIGH, false, LivingFallEvent.class, MasteryPassives::onFall);
        bus.addListener(EventPriority.LOW, false, LivingBreatheEvent.class, MasteryPassives::onBreathe);
        bus.addListener(EventPriority.LOW, false, PlayerEvent.BreakSpeed.class, MasteryPassives::onBreakSpeed);
        bus.addListener(EventPriority.LOWEST, false, CriticalHitEvent.class, MasteryPassives::onCritical);
    }

    private static void onFall(LivingFallEvent event) {
        // Applied on the server only.
        if (event.getEntity().level().isClientSide) return;
        if (event.getEntity() instanceof Player player && ActiveTalents.has(player, Talent.SUREFOOTED)) {
            // Zeroed as well as cancelled, for any listener that still reads the multiplier.
            event.setDamageMultiplier(0);
            event.setCanceled(true);
        }
    }

    private static void onBreathe(LivingBreatheEvent event) {
        // Already breathing: nothing to change.
        if (event.canBreathe()) return;
        if (event.getEntity() instanceof Player player
                && player.isEyeInFluid(FluidTags.WATER)
                && ActiveTalents.has(player, Talent.AMPHIBIOUS)) {
            event.setCanBreathe(true);
            // Air neither drains nor is consumed while the eyes stay in water.
            event.setConsumeAirAmount(0);
        }
    }

    /**
     * Divide out the submerged mining penalty, then undo the off-ground
     * penalty while in water.
     */
    private static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (!player.isInWater() || !ActiveTalents.has(player, Talent.AQUATIC_EXPERTISE)) return;

        float speed = event.getNewSpeed();
        if (player.isEyeInFluid(FluidTags.WATER)) {
            double submerged = player.getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
            // Only a real penalty is divided out, e.g. a value of 0.2 gives five times the speed.
            // Zero is skipped, which also avoids a division by zero.
            if (submerged > 0 && submerged < 1) speed /= (float) submerged;
        }
        // Mining off the ground is five times slower.
        if (!player.onGround()) speed *= 5.0f;
        event.setNewSpeed(speed);
    }

    private static void onCritical(CriticalHitEvent event) {
        Player player = event.getEntity();
        // Server side only, and only for hits already judged critical.
        if (player.level().isClientSide || !event.isCriticalHit()) return;
        if (ActiveTalents.has(player, Talent.DEADLY_PRECISION)) {
            // E.g. a 1.5 multiplier with a config of 2.0 becomes 1 + 0.5 × 2 = 2.0.
            float multiplier = event.getDamageMultiplier();
            // Only the bonus above 1.0 is scaled.
            if (multiplier > 1) event.setDamageMultiplier(1 + (multiplier - 1) * ProgressionConfig.MASTERY_CRIT_BONUS_MULTIPLIER.get().floatValue());
        }
    }

    /**
     * Whether the stack takes no durability damage: pickaxe or shovel tools that
     * are not axes, hoes or swords, used server side by a player with the
     * Unbreakable talent.
     */
    public static boolean isUnbreakable(LivingEntity entity, ItemStack stack) {
        // Server side only, and only for players.
        return entity instanceof Player player
                && !player.level().isClientSide
                && (stack.canPerformAction(net.neoforged.neoforge.common.ItemAbilities.PICKAXE_DIG)
                || stack.canPerformAction(net.neoforged.neoforge.common.ItemAbilities.SHOVEL_DIG))
                && !stack.is(net.minecraft.tags.ItemTags.AXES)
                && !stack.is(net.minecraft.tags.ItemTags.HOES)
                && !stack.is(net.minecraft.tags.ItemTags.SWORDS)
                && ActiveTalents.has(player, Talent.UNBREAKABLE);
    }
}
