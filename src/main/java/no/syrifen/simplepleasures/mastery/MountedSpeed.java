/*
 * Adds a movement-speed modifier to the living mount a player steers while that player has the
 * Born to Ride talent. BOOSTED records which mount currently carries the modifier for each player,
 * so it can later be removed from that exact entity. Mount events queue an update for the server
 * to run, dismount and logout clear the boost at once, and a once-per-second tick re-checks
 * everything. update clears any recorded mount that no longer qualifies before boosting the
 * current one, so each player has at most one mount recorded here.
 */
package no.syrifen.simplepleasures.mastery;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ProgressionConfig;

import org.jetbrains.annotations.Nullable;

/**
 * Mastery's Born to Ride talent: the mount the player steers gets {@link ProgressionConfig#MASTERY_RIDE_SPEED}
 * extra speed as an ADD_MULTIPLIED_TOTAL modifier. It is refreshed on mount changes and every second, and
 * removed on dismount, logout, or when it no longer applies.
 */
final class MountedSpeed {

  static final ResourceLocation ID = SimplePleasures.id("mastery_born_to_ride");

  /**
   * Weak keys let entries for discarded player objects vanish; an entry exists only while the
   * modifier was actually added to that mount.
   */
  private static final Map<ServerPlayer, LivingEntity> BOOSTED = new WeakHashMap<>();

  private MountedSpeed() {
  }

  static void register(final IEventBus bus) {
    bus.addListener(EventPriority.LOWEST, false, EntityMountEvent.class, MountedSpeed::onMount);
    bus.addListener((PlayerTickEvent.Post e) -> {
      // Every 20 ticks, about once a second, this picks up talent or config changes and mount
      // changes that no mount event reported.
      if (e.getEntity() instanceof ServerPlayer player && player.tickCount % 20 == 0) {
        update(player);
      }
    });
    bus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
      if (e.getEntity() instanceof ServerPlayer player) {
        clear(player);
      }
    });
  }

  private static void onMount(final EntityMountEvent event) {
    // Only real server players are handled; client-side events and fake players are ignored.
    if (event.getLevel().isClientSide() || !(event.getEntityMounting() instanceof ServerPlayer player)
        || player instanceof FakePlayer) {
      return;
    }
    // Dismounting removes the boost straight away rather than waiting for the next periodic check.
    if (event.isDismounting()) {
      clear(player);
      return;
    }
    // Queued on the server so the vehicle is read once the mount has completed.
    player.server.tell(new TickTask(player.server.getTickCount(), () -> update(player)));
  }

  static void update(final ServerPlayer player) {
    final LivingEntity mount = steeredMount(player);
    // All three must hold; for example, a configured speed of 0 or a mount the player does not
    // steer means no boost.
    final boolean apply = mount != null
        && ActiveTalents.has(player, Talent.BORN_TO_RIDE)
        && ProgressionConfig.MASTERY_RIDE_SPEED.get() > 0;

    final LivingEntity previous = BOOSTED.get(player);
    // A stale boost is removed when it no longer applies or the player has switched mounts, so the
    // old mount does not keep the extra speed.
    if (previous != null && (!apply || previous != mount)) {
      clear(player);
    }
    if (apply) {
      final AttributeInstance speed = mount.getAttribute(Attributes.MOVEMENT_SPEED);
      if (speed != null) {
        // Reusing ID makes repeated calls replace rather than stack the modifier, and a transient
        // modifier is not saved with the mount; with ADD_MULTIPLIED_TOTAL a value of 0.2
        // multiplies final speed by 1.2.
        speed.addOrUpdateTransientModifier(new AttributeModifier(ID,
            ProgressionConfig.MASTERY_RIDE_SPEED.get(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        // Recorded only after the modifier is added, so a mount without a speed attribute gets no
        // entry.
        BOOSTED.put(player, mount);
      }
    }
  }

  static void clear(final ServerPlayer player) {
    // The entry is removed first and the modifier taken off the recorded mount, even if the player
    // is no longer riding it.
    final LivingEntity mount = BOOSTED.remove(player);
    if (mount != null) {
      final AttributeInstance speed = mount.getAttribute(Attributes.MOVEMENT_SPEED);
      if (speed != null) {
        speed.removeModifier(ID);
      }
    }
  }

  @Nullable
  static LivingEntity steeredMount(final ServerPlayer player) {
    // Null when the vehicle is not a LivingEntity or the player is only a passenger who does not
    // control it.
    return player.getVehicle() instanceof LivingEntity living && living.getControllingPassenger() == player
        ? living : null;
  }
}
