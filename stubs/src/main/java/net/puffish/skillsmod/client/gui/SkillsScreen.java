// Stand-in for Puffish Skills' skills screen: draws the skills of the chosen category.
package net.puffish.skillsmod.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.puffish.skillsmod.client.config.skill.ClientSkillConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;

public class SkillsScreen extends Screen {
    public ClientCategoryData category;

    public SkillsScreen(ClientCategoryData category) { super(Component.translatable("puffish_skills.skills")); this.category = category; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (category != null) drawContentWithCategory(graphics, mouseX, mouseY, category);
    }

    /**
     * Draws only each skill's id as white text at its configured x and y, with no icons, frames,
     * connections or background as Puffish Skills' screen draws, and the mouse position is not
     * used.
     */
    private void drawContentWithCategory(GuiGraphics graphics, double x, double y, ClientCategoryData category) {
        graphics.pose().pushPose();
        for (ClientSkillConfig skill : category.getConfig().skills().values())
            graphics.drawString(Minecraft.getInstance().font, skill.id(), skill.x(), skill.y(), 0xFFFFFFFF);
        graphics.pose().popPose();
    }
}
