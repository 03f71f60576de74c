// Stand-in for Minecraft's SwordItem: a weapon with the default sword abilities.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class SwordItem extends Item {
    public SwordItem(Properties properties) { super(properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_SWORD_ACTIONS.contains(ability); }
}
