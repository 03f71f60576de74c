package no.syrifen.simplepleasures.compatmixin.farm_and_charm;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import no.syrifen.simplepleasures.tutorial.StationOutputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Feeds the {@code silo} tutorial category. The {@code getResultItem} call in the silo's
 * {@code dry} is observed and its result reported to {@link StationOutputs} together with the
 * block entity ({@code this}), then passed on unchanged.
 */
@Pseudo
@Mixin(targets = "net.satisfy.farm_and_charm.core.block.entity.SiloBlockEntity", remap = false)
public abstract class SiloMixin {

    @ModifyExpressionValue(
            method = "dry()V",
            at = @At(value = "INVOKE",
                    target = "Lnet/satisfy/farm_and_charm/core/recipe/SiloRecipe;getResultItem"
                            + "(Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack simplepleasures$onResult(ItemStack result) {
        // The cast through Object is needed because this mixin class is not a BlockEntity at
        // compile time. At runtime this is the silo.
        StationOutputs.onOutput((BlockEntity) (Object) this, "silo", result);
        // Returned unchanged so the silo's drying logic sees the same result.
        return result;
    }
}
