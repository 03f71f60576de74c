// Stand-in for Minecraft's EnchantmentHelper: reads and updates the enchantments on stacks.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY); }
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.set(getComponentType(stack), enchantments); }
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> update) {
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        update.accept(m);
        ItemEnchantments result = m.toImmutable();
        setEnchantments(stack, result);
        return result;
    }
    /** True when an enchantment on the stack (at an effective level above 0) has the effect component. */
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        for (ItemEnchantments.Entry e : stack.getEnchantments().withEvent(stack, null).entrySet())
            if (e.getIntValue() > 0 && e.getKey().value().effects().has(effect)) return true;
        return false;
    }
}
