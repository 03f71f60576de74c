// Stand-in for Minecraft's PickaxeItem: a digger for the pickaxe tag with the default pickaxe abilities.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Properties properties) { super(BlockTags.MINEABLE_WITH_PICKAXE, properties); }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_PICKAXE_ACTIONS.contains(ability); }
}
