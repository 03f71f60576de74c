// Stand-in for NeoForge's GetEnchantmentLevelEvent: lets listeners change the enchantment levels read from a stack.
package net.neoforged.neoforge.event.enchanting;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.Event;

public class GetEnchantmentLevelEvent extends Event {
    private final ItemStack stack;
    private final ItemEnchantments.Mutable enchantments;
    @Nullable private final Holder<Enchantment> targetEnchant;

    public GetEnchantmentLevelEvent(ItemStack stack, ItemEnchantments.Mutable enchantments, @Nullable Holder<Enchantment> targetEnchant) {
        this.stack = stack;
        this.enchantments = enchantments;
        this.targetEnchant = targetEnchant;
    }

    public ItemStack getStack() { return stack; }

    public ItemEnchantments.Mutable getEnchantments() { return enchantments; }


    /** True when every enchantment is queried, or when this one is the queried one. */
    public boolean isTargetting(Holder<Enchantment> ench) {
        return targetEnchant == null || targetEnchant == ench || targetEnchant.value() == ench.value();
    }
}
