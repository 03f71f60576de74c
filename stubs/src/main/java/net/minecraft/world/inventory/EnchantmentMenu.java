// Stand-in for Minecraft's EnchantmentMenu: item + lapis slots and three seeded enchantment offers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override public void setChanged() { super.setChanged(); slotsChanged(this); }
    };
    private final Player player;
    private int enchantmentSeed;
    public final int[] costs = new int[3];
    /** Stand-in: the offers computed for each of the three buttons. */
    public final List<List<EnchantmentInstance>> offers = new ArrayList<>(List.of(List.of(), List.of(), List.of()));

    public EnchantmentMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }
    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        this.player = inventory.player;
        // Minecraft seeds the offers from the player's stored enchantment seed; this stub uses the
        // hash of the player's UUID and never changes it.
        this.enchantmentSeed = player.getUUID().hashCode();
        addSlot(new Slot(enchantSlots, 0, 15, 47) { @Override public int getMaxStackSize() { return 1; } });
        addSlot(new Slot(enchantSlots, 1, 35, 47));
        addPlayerInventory(inventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack stack = enchantSlots.getItem(0);
        for (int i = 0; i < 3; i++) {
            // Minecraft's costs depend on nearby bookshelves, the item's enchantability and a
            // random roll, and are zero for items that cannot be enchanted. Here every non-empty
            // item gets the fixed costs 10, 20 and 30.
            costs[i] = stack.isEmpty() ? 0 : (i + 1) * 10;
            offers.set(i, stack.isEmpty() ? List.of() : getEnchantmentList(player.registryAccess(), stack, i, costs[i]));
        }
        broadcastChanges();
    }

    private List<EnchantmentInstance> getEnchantmentList(RegistryAccess registryAccess, ItemStack stack, int slot, int cost) {
        List<EnchantmentInstance> list = new ArrayList<>();
        java.util.Optional<Registry<Enchantment>> found = registryAccess.registry(Registries.ENCHANTMENT);
        if (found.isEmpty()) return list;
        Registry<Enchantment> registry = found.get();
        List<Enchantment> all = new ArrayList<>();
        for (Enchantment e : registry) all.add(e);
        if (all.isEmpty()) return list;
        RandomSource random = RandomSource.create(enchantmentSeed + slot);
        int count = Math.min(all.size(), 1 + random.nextInt(Math.max(1, cost / 10)));
        for (int i = 0; i < count; i++) {
            Holder<Enchantment> holder = registry.wrapAsHolder(all.remove(random.nextInt(all.size())));
            list.add(new EnchantmentInstance(holder, 1 + cost / 15));
        }
        return list;
    }

    /**
     * Minecraft closes the menu when the player is too far from the enchanting table; this stub
     * always stays open and ignores the access given to the constructor.
     */
    @Override public boolean stillValid(Player player) { return true; }
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        boolean moved = index < 2 ? moveItemStackTo(stack, 2, slots.size(), true) : moveItemStackTo(stack, 0, 2, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY, copy); else slot.setChanged();
        return copy;
    }
    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < 2; i++) { ItemStack s = enchantSlots.removeItemNoUpdate(i); if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s); }
    }
}
