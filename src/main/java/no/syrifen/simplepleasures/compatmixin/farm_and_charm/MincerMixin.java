package no.syrifen.simplepleasures.compatmixin.farm_and_charm;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import no.syrifen.simplepleasures.tutorial.StationOutputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Feeds the {@code mincer} tutorial category, as {@link CraftingBowlMixin} does for the bowl: the
 * {@code getResultItem} result in the mincer's {@code tick} is reported, then passed on unchanged.
 */
@Pseudo
@Mixin(targets = "net.satisfy.farm_and_charm.core.block.entity.MincerBlockEntity", remap = false)
public abstract class MincerMixin {

    @ModifyExpressionValue(
            method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;"
                    + "Lnet/satisfy/farm_and_charm/core/block/entity/MincerBlockEntity;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/satisfy/farm_and_charm/core/recipe/MincerRecipe;getResultItem"
                            + "(Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack simplepleasures$onResult(ItemStack result) {
        StationOutputs.onOutput((BlockEntity) (Object) this, "mincer", result);
        return result;
    }
}
