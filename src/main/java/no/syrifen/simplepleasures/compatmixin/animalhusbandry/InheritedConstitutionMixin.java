package no.syrifen.simplepleasures.compatmixin.animalhusbandry;

import no.syrifen.simplepleasures.mastery.CareConstitution;

import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Care-born hardiness belongs to one animal, not to its genes. Before Animal Husbandry breeds,
 * each parent whose constitution includes a care bonus is replaced by a copy with that bonus
 * removed (never below 0.1), so the bonus is not inherited.
 */
@Mixin(value = AnimalGenetics.class, remap = false)
public abstract class InheritedConstitutionMixin {

    /**
     * The index picks which AnimalGenetics argument of breed is replaced. The two handlers must
     * target different arguments.
     */
    @ModifyVariable(method = "breed", at = @At("HEAD"), argsOnly = true, index = 1)
    private static AnimalGenetics simplepleasures$motherWithoutCareBonus(AnimalGenetics parent) {
        return simplepleasures$withoutCareBonus(parent);
    }

    @ModifyVariable(method = "breed", at = @At("HEAD"), argsOnly = true, index = 2)
    private static AnimalGenetics simplepleasures$fatherWithoutCareBonus(AnimalGenetics parent) {
        return simplepleasures$withoutCareBonus(parent);
    }

    private static AnimalGenetics simplepleasures$withoutCareBonus(AnimalGenetics parent) {
        // A null parent has no bonus and passes through as is.
        float bonus = parent == null ? 0f : CareConstitution.bonusOf(parent.animalId);
        if (bonus <= 0f) return parent;
        // An NBT round trip makes the copy, so the living parent's own genetics keep the bonus.
        AnimalGenetics copy = AnimalGenetics.fromNBT(parent.toNBT());
        // For example, constitution 1.0 with bonus 0.3 gives 0.7, and 0.3 with bonus 0.5 is
        // clamped to 0.1.
        copy.constitution = Math.max(0.1f, parent.constitution - bonus);
        return copy;
    }
}
