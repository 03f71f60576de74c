/*
 * Runs inside the screen's category drawing, returns early for any category but Mastery, then maps
 * each root skill config to a Talent and draws that talent's tree name above the skill.
 */
package no.syrifen.simplepleasures.compatmixin.puffish_skills;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.puffish.skillsmod.client.config.skill.ClientSkillConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.mastery.Talent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Labels each Mastery tree's root skill with the tree's name on the skills screen. Drawn just
 * before {@code popPose}, so the labels share the category's translation.
 */
@Mixin(value = SkillsScreen.class, remap = false)
public abstract class MasteryTreeLabelsMixin {

    /**
     * Packed ARGB with full alpha, as drawCenteredString expects.
     */
    private static final int LABEL_COLOR = 0xFFE0C8FF;

    /**
     * With no ordinal set, the hook runs before every popPose call in drawContentWithCategory.
     */
    @Inject(
        method = "drawContentWithCategory",
        at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V"))
    private void simplepleasures$treeLabels(
        GuiGraphics graphics, double x, double y,
        ClientCategoryData category, CallbackInfo ci
    ) {
        if (!category.getConfig().id().equals(SimplePleasures.id("mastery"))) return;
        Font font = Minecraft.getInstance().font;
        for (ClientSkillConfig skill : category.getConfig().skills().values()) {
            // Only configs marked root are looked up, and a null or non-root talent is skipped, so
            // skills without a matching root talent get no label.
            Talent talent = skill.isRoot() ? Talent.byId(skill.id()) : null;
            if (talent == null || !talent.isRoot()) continue;
            Component label = Component.translatable("simplepleasures.mastery.tree." + talent.tree().id());
            // Uses the skill's own coordinates in the category's translated space, placing the
            // label 26 units above the skill so it follows panning.
            graphics.drawCenteredString(font, label, skill.x(), skill.y() - 26, LABEL_COLOR);
        }
    }
}
