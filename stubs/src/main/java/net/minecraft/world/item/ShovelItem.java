// Stand-in for Minecraft's ShovelItem: a digger for the shovel tag with the default shovel abilities.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Properties properties) { super(BlockTags.MINEABLE_WITH_SHOVEL, properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_SHOVEL_ACTIONS.contains(ability); }
}
