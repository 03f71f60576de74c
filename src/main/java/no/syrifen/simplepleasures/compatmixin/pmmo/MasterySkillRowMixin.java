package no.syrifen.simplepleasures.compatmixin.pmmo;

import net.minecraft.client.gui.components.AbstractWidget;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.client.MasterySkillRow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a Mastery row to PMMO's skill side panel, below the rows the panel builds itself. Puffish
 * Skills is pre-checked, and the row is only added while Mastery data is present.
 */
@Pseudo
@Mixin(targets = "harmonised.pmmo.client.gui.skill_side_panel.SkillsSidePanel", remap = false)
public abstract class MasterySkillRowMixin {

    /**
     * The empty body is only a stub. The shadow binds to the panel's own addScrollRow.
     */
    @Shadow(remap = false) private void addScrollRow(AbstractWidget widget) {}

    @Inject(method = "populate", at = @At("TAIL"), remap = false)
    private void simplepleasures$addMasteryRow(CallbackInfo ci) {
        // The mod check comes first, so Mastery data is only read when Puffish Skills is loaded.
        if (!ModList.get().isLoaded("puffish_skills") || MasterySkillRow.mastery().isEmpty()) return;
        addScrollRow(new MasterySkillRow(100));
    }
}
