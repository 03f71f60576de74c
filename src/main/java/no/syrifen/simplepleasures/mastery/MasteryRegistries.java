/*
 * Registers this mod's attachment types and its mob effect in two deferred registers under the
 * "simplepleasures" namespace. The public suppliers and holder only resolve to real objects once
 * register has bound both registers to the mod event bus. Both player attachments are saved
 * through a codec and marked copyOnDeath, so a toggle or a cooldown survives respawning. The
 * effect is a plain marker whose cure list is left empty.
 */
package no.syrifen.simplepleasures.mastery;

import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class MasteryRegistries {
  private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
      DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "simplepleasures");

  private static final DeferredRegister<MobEffect> MOB_EFFECTS =
      DeferredRegister.create(Registries.MOB_EFFECT, "simplepleasures");

  /** Whether the player's excavator is switched on; kept across death. */
  public static final Supplier<AttachmentType<Boolean>> EXCAVATOR_ENABLED =
      ATTACHMENT_TYPES.register("excavator_enabled",
          () -> AttachmentType.builder(() -> Boolean.TRUE)
              .serialize(Codec.BOOL)
              .copyOnDeath()
              .build());

  /** Time when the current Cheat Death cooldown ends. */
  public static final Supplier<AttachmentType<Long>> CHEAT_DEATH_READY_AT =
      ATTACHMENT_TYPES.register("cheat_death_ready_at",
          () -> AttachmentType.builder(() -> 0L)
              .serialize(Codec.LONG)
              .copyOnDeath()
              .build());

  /** The Cheat Death grace-period effect. */
  public static final DeferredHolder<MobEffect, MobEffect> CHEAT_DEATH_EXHAUSTION =
      MOB_EFFECTS.register("cheat_death_exhaustion", CooldownEffect::new);

  private MasteryRegistries() {
  }

  /**
   * Each deferred register must be attached to the mod bus before registries are built; without
   * this call the entries above are never created.
   */
  public static void register(final IEventBus modBus) {
    ATTACHMENT_TYPES.register(modBus);
    MOB_EFFECTS.register(modBus);
  }

  /** No gameplay effect; it exists so an ability can be put on a countdown. Undispellable. */
  private static final class CooldownEffect extends MobEffect {
    CooldownEffect() {
      // HARMFUL is the category shown for the marker; the hex value is only its display colour.
      super(MobEffectCategory.HARMFUL, 0x6B5A7A);
    }

    /**
     * Not calling super leaves the cure set empty, so the usual cures such as milk never strip it
     * and it runs its full duration.
     */
    @Override
    public void fillEffectCures(Set<EffectCure> cures, MobEffectInstance effectInstance) {
      // Nothing cures it early.
    }
  }
}
