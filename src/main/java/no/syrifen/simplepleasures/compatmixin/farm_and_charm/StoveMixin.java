package no.syrifen.simplepleasures.compatmixin.farm_and_charm;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;

import no.syrifen.simplepleasures.tutorial.StationOutputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports stove output under {@code stove}. Same shape as RoasterMixin: at the start of
 * {@code craft}, the recipe's result is reported with the block entity ({@code this}).
 * {@link Coerce} because the target takes a {@code StoveRecipe} rather than a {@code Recipe<?>}.
 */
@Pseudo
@Mixin(targets = "net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity", remap = false)
public abstract class StoveMixin {

    /**
     * The descriptor still names StoveRecipe. Only the handler parameter is coerced to Recipe<?>.
     */
    @Inject(
            method = "craft(Lnet/satisfy/farm_and_charm/core/recipe/StoveRecipe;Lnet/minecraft/core/RegistryAccess;)V",
            at = @At("HEAD"))
    private void simplepleasures$onCraft(@Coerce Recipe<?> recipe, RegistryAccess access, CallbackInfo ci) {
        // A null recipe reports nothing, and craft proceeds untouched.
        if (recipe != null) {
            // The cast through Object is needed because this mixin class is not a BlockEntity at
            // compile time. At runtime this is the stove.
            StationOutputs.onOutput((BlockEntity) (Object) this, "stove", recipe.getResultItem(access));
        }
    }
}
