/*
 * Hooks the end of each PMMO glossary skill row's render, so the unlock tooltip is requested only
 * for the row the mouse is over.
 */
package no.syrifen.simplepleasures.compatmixin.pmmo;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import no.syrifen.simplepleasures.client.SkillUnlockTooltip;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows the unlock tooltip for a PMMO glossary skill row while it is visible and hovered, after
 * the row's own {@code renderWidget}.
 */
@Pseudo
@Mixin(
    targets = "harmonised.pmmo.client.gui.glossary.components.parts.PlayerSkillWidget",
    remap = false
)
public abstract class SkillRowTooltipMixin {

    /**
     * Shadowed from the target row, this is the key handed to SkillUnlockTooltip.show.
     */
    @Shadow(remap = false) @Final private String skillName;

    @Inject(method = "renderWidget", at = @At("TAIL"), remap = false)
    private void simplepleasures$unlockTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The mixin type is not an AbstractWidget, so it is cast through Object to reach the
        // target's visible flag and hover state; a target that is not a widget shows nothing.
        if ((Object) this instanceof AbstractWidget widget && widget.visible && widget.isHovered()) {
            SkillUnlockTooltip.show(skillName);
        }
    }
}
