package no.syrifen.simplepleasures.compatmixin.farm_and_charm;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import no.syrifen.simplepleasures.tutorial.StationOutputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Feeds the {@code crafting_bowl} tutorial category. The {@code getResultItem} call in the bowl's
 * {@code tick} is observed and its result reported to {@link StationOutputs} together with the
 * block entity, then passed on unchanged.
 */
@Pseudo
@Mixin(targets = "net.satisfy.farm_and_charm.core.block.entity.CraftingBowlBlockEntity", remap = false)
public abstract class CraftingBowlMixin {

    @ModifyExpressionValue(
            method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;"
                    + "Lnet/satisfy/farm_and_charm/core/block/entity/CraftingBowlBlockEntity;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/satisfy/farm_and_charm/core/recipe/CraftingBowlRecipe;getResultItem"
                            + "(Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack simplepleasures$onResult(ItemStack result) {
        // The cast through Object is needed because this mixin class is not a BlockEntity at
        // compile time. At runtime this is the bowl's block entity.
        StationOutputs.onOutput((BlockEntity) (Object) this, "crafting_bowl", result);
        // Returned unchanged so the bowl's own logic sees the same result.
        return result;
    }
}
