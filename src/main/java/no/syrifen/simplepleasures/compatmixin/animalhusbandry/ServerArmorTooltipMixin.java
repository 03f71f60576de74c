package no.syrifen.simplepleasures.compatmixin.animalhusbandry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Removes Animal Husbandry's Angora armor hover text by overwriting its {@code appendHoverText}
 * with an empty body.
 */
@Mixin(targets = "org.athisworkshop.animalhusbandry.item.AngoraArmorItem", remap = false)
public abstract class ServerArmorTooltipMixin {

    /**
     * Replaces the whole target body, so no lines are added. The signature must match the target
     * method for the overwrite to apply.
     */
    @Overwrite
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        // intentionally empty
    }
}
