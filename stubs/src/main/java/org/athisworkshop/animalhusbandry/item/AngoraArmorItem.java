// Stand-in for Animal Husbandry's Angora armor item: says in its tooltip that it keeps the wearer warm.
package org.athisworkshop.animalhusbandry.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class AngoraArmorItem extends Item {
    public AngoraArmorItem(Item.Properties properties) { super(properties); }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Keeps you warm in cold biomes"));
    }
}
