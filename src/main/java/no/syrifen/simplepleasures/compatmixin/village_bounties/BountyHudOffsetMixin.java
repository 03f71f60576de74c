/*
 * Moves the bounty HUD down by wrapping its render method in a push and pop of the pose stack.
 * @Pseudo lets the mixin name a class that may not be present. The translation sits between the
 * push and the pop, so only the HUD's own drawing is moved.
 */
package no.syrifen.simplepleasures.compatmixin.village_bounties;

import net.minecraft.client.gui.GuiGraphics;

import no.syrifen.simplepleasures.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Shifts the bounty HUD down by the configured offset by wrapping its render call in a translation.
@Pseudo
@Mixin(targets = "com.parzival000.villagebounties.client.BountyHudRenderer", remap = false)
public abstract class BountyHudOffsetMixin {

    /**
     * Pushing at HEAD isolates the translation, so the pop at RETURN restores the earlier pose.
     */
    @Inject(method = "render", at = @At("HEAD"), remap = false)
    private static void simplepleasures$shiftDown(GuiGraphics graphics, CallbackInfo ci) {
        graphics.pose().pushPose();
        // Screen y grows downward, so a positive offset moves the HUD lower.
        graphics.pose().translate(0, ClientConfig.BOUNTY_HUD_OFFSET.get(), 0);
    }

    @Inject(method = "render", at = @At("RETURN"), remap = false)
    private static void simplepleasures$restore(GuiGraphics graphics, CallbackInfo ci) {
        // Without this pop the translation would carry over to everything drawn after the HUD.
        graphics.pose().popPose();
    }
}
