// Stand-in for Minecraft's AxeItem: a digger for the axe tag with the default axe abilities.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class AxeItem extends DiggerItem {
    public AxeItem(Properties properties) { super(BlockTags.MINEABLE_WITH_AXE, properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_AXE_ACTIONS.contains(ability); }
}
