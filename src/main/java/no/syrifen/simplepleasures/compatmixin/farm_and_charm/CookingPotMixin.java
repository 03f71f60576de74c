package no.syrifen.simplepleasures.compatmixin.farm_and_charm;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;

import no.syrifen.simplepleasures.tutorial.StationOutputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeds the {@code cooking_pot} tutorial category. At the start of the cooking pot's {@code craft}, the
 * recipe's result is reported to {@link StationOutputs} together with the block entity
 * ({@code this}).
 */
@Pseudo
@Mixin(targets = "net.satisfy.farm_and_charm.core.block.entity.CookingPotBlockEntity", remap = false)
public abstract class CookingPotMixin {

    /**
     * At HEAD, every call to craft is reported before any of its body runs.
     */
    @Inject(
            method = "craft(Lnet/minecraft/world/item/crafting/Recipe;Lnet/minecraft/core/RegistryAccess;)V",
            at = @At("HEAD"))
    private void simplepleasures$onCraft(Recipe<?> recipe, RegistryAccess access, CallbackInfo ci) {
        // A null recipe reports nothing, and craft proceeds untouched.
        if (recipe != null) {
            StationOutputs.onOutput((BlockEntity) (Object) this, "cooking_pot", recipe.getResultItem(access));
        }
    }
}
