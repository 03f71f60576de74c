package no.syrifen.simplepleasures.compatmixin.pmmo;

import java.util.LinkedHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.client.MasterySkillRow;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends Mastery's level and tree name to PMMO's skill list on the HUD. Injecting at the tail of
 * {@code renderSkillList} draws after the loop, so the line lands under the regular skills.
 *
 * <p>Level first, tree name second, separated by a pipe.
 */
@Pseudo
@Mixin(targets = "harmonised.pmmo.client.gui.XPOverlayGUI", remap = false)
public abstract class MasteryHudLineMixin {

    @Shadow(remap = false) private Minecraft mc;
    @Shadow(remap = false) private Font fontRenderer;
    @Shadow(remap = false) @Final private LinkedHashMap<String, ?> lineRenderers;

    @Inject(method = "renderSkillList", at = @At("TAIL"), remap = false)
    private void simplepleasures$masteryLine(GuiGraphics graphics, double skillListX, double skillListY, CallbackInfo ci) {
        // Pre-check Puffish Skills so a Mastery read cannot fault this mixin where PMMO runs solo.
        if (!ModList.get().isLoaded("puffish_skills") || mc == null || fontRenderer == null) return;
        // Nothing is drawn when there is no HUD level.
        MasterySkillRow.hudLevel().ifPresent(level -> {
            int x = (int)(mc.getWindow().getGuiScaledWidth() * skillListX);
            // skillListX and skillListY are fractions of the scaled screen size, and each existing
            // line takes 9 pixels. Example: height 240, skillListY 0.5 and 4 lines give a y of 120
            // + 3 + 36 = 159.
            int y = (int)(mc.getWindow().getGuiScaledHeight() * skillListY) + 3 + lineRenderers.size() * 9;
            graphics.drawString(fontRenderer, level, x, y, MasterySkillRow.COLOR);
            // The tree name starts where the level text ends, so both parts read as one line.
            graphics.drawString(fontRenderer, " | " + MasterySkillRow.title().getString(), x + fontRenderer.width(level), y, MasterySkillRow.COLOR);
        });
    }
}
