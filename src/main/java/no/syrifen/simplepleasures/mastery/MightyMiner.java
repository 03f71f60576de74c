package no.syrifen.simplepleasures.mastery;

import com.mojang.serialization.DataResult;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;
import no.syrifen.simplepleasures.inventory.ExtraInventoryView;

/**
 * Mastery mining talent: items in {@code #simplepleasures:mighty_miner} that normally stack to
 * {@code 64} stack up to {@link ProgressionConfig#MIGHTY_MINER_STACK} in the player's inventory.
 */
public final class MightyMiner {
  public static final TagKey<Item> MATERIALS =
      TagKey.create(Registries.ITEM, SimplePleasures.id("mighty_miner"));

  /**
   * {@code true} if a {@link Items#COBBLESTONE} stack of {@link ProgressionConfig#MIGHTY_MINER_STACK}
   * encodes with {@link ItemStack#CODEC}; if not, the limit is never raised.
   */
  private static boolean saveFormatOk = true;

  private MightyMiner() {
  }

  static void register(final IEventBus bus) {
    bus.addListener((ServerStartedEvent e) -> {
      checkSaveFormat();
    });

    // On login without the talent, stacks kept from when it applied are cut back to their normal
    // limits.
    bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
      if (!(e.getEntity() instanceof ServerPlayer player)) {
        return;
      }
      if (!applies(player)) {
        splitOversizedStacks(player);
      }
    });
  }

  /**
   * The stack size comes from config, so this runs at server start. If ItemStack.CODEC rejects a
   * cobblestone stack of that size, saveFormatOk stays false and no stack is ever allowed to grow
   * that large.
   */
  private static void checkSaveFormat() {
    final int size = ProgressionConfig.MIGHTY_MINER_STACK.get();
    final DataResult<Tag> encoded = ItemStack.CODEC.encodeStart(NbtOps.INSTANCE,
        new ItemStack(Items.COBBLESTONE, size));
    saveFormatOk = encoded.isSuccess();
    if (!saveFormatOk) {
      SimplePleasures.LOGGER.warn(
          "Mighty Miner disabled: item stacks of {} can't be saved ({}). Install Stack Sizes or lower mightyMinerStackSize.",
          size, encoded.error().map(DataResult.Error::message).orElse("?"));
    }
  }


  private static boolean applies(final Player player) {
    return saveFormatOk
        && ActiveTalents.has(player, Talent.MIGHTY_MINER)
        && ProgressionConfig.MIGHTY_MINER_ENABLED.get();
  }

  /**
   * Returns the effective inventory limit for {@code stack}: the Mighty Miner size for tagged
   * materials that normally stack to 64, otherwise {@code vanilla}.
   */
  public static int inventoryLimit(final Player player, final ItemStack stack, final int vanilla) {
    // Only items that normally stack to exactly 64 qualify, and only where the caller's limit is
    // at least 64. Items that stack to 16 and slots with a lower cap keep vanilla.
    if (stack.isEmpty() || stack.getMaxStackSize() != 64 || vanilla < 64) {
      return vanilla;
    }
    if (!stack.is(MATERIALS) || !applies(player)) {
      return vanilla;
    }
    // Math.max keeps any vanilla limit that is larger. For example, a config of 256 with vanilla
    // 64 gives 256.
    return Math.max(vanilla, ProgressionConfig.MIGHTY_MINER_STACK.get());
  }

  /**
   * The largest stack the player's inventory may hold while Mighty Miner applies.
   */
  public static int maximumInventoryLimit(final Player player, final int vanilla) {
    if (!applies(player)) {
      return vanilla;
    }
    return Math.max(vanilla, ProgressionConfig.MIGHTY_MINER_STACK.get());
  }

  /**
   * Enforces normal stack limits when Mighty Miner does not apply.
   *
   * <p>The excess of an oversized stack goes to free inventory slots, then to the
   * {@link ExtraInventory}; whatever is still left is dropped on the ground and the player is
   * notified.</p>
   */
  public static void splitOversizedStacks(final ServerPlayer player) {
    if (applies(player)) {
      return;
    }
    final Inventory inv = player.getInventory();
    boolean spilt = false;
    boolean any = false;
    final ExtraInventory extras = ExtraInventoryManager.get(player);
    final Container allSlots = new ExtraInventoryView(player);
    // The main inventory is walked first, then the combined view. Excess goes to free main slots,
    // then to the extra inventory, and is dropped last.
    for (Container container : List.of(inv, allSlots)) {
      for (int i = 0; i < container.getContainerSize(); i++) {
        final ItemStack stack = container.getItem(i);
        final int max = stack.getMaxStackSize();
        if (stack.getCount() <= max) {
          continue;
        }
        // The slot keeps max items and the excess is split off. For example, 200 in a 64 slot
        // leaves 64 and moves 136.
        ItemStack remaining = stack.split(stack.getCount() - max);
        any = true;
        while (!remaining.isEmpty()) {
          final int free = inv.getFreeSlot();
          if (free < 0) {
            // Whatever insert leaves in remaining is dropped at the player's feet.
            extras.insert(remaining, player);
            if (!remaining.isEmpty()) {
              player.drop(remaining, false);
              spilt = true;
            }
            break;
          }
          // Each free slot takes at most max. For example, 136 fills two slots of 64 and loops
          // with the last 8.
          inv.setItem(free, remaining.split(Math.min(max, remaining.getCount())));
        }
      }
    }
    if (any) {
      inv.setChanged();
      // The slots were set directly rather than through the menu, so the whole menu is resent to
      // the client.
      player.inventoryMenu.sendAllDataToRemote();

      if (spilt) {
        player.sendSystemMessage(Component.translatable("simplepleasures.mastery.mighty_miner.overflow"));
      }
    }
  }
}
