// Stand-in for Minecraft's HoeItem: a digger for the hoe tag with the default hoe abilities.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class HoeItem extends DiggerItem {
    public HoeItem(Properties properties) { super(BlockTags.MINEABLE_WITH_HOE, properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_HOE_ACTIONS.contains(ability); }
}
