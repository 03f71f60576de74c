// Stand-in for Project MMO's skill row widget: one skill with the player's level.
package harmonised.pmmo.client.gui.glossary.components.parts;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.client.PanelWidget;
import harmonised.pmmo.api.client.types.GlossaryFilter;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class PlayerSkillWidget extends PanelWidget {
    private final String skillName;

    public PlayerSkillWidget(int width, String skillName) { super(0xFFFFFFFF, width); this.skillName = skillName; setHeight(24); }

    @Override
    public boolean applyFilter(GlossaryFilter.Filter filter) { return !filter.matchesTextFilter(skillName); }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        long level = mc.player == null ? 0 : APIUtils.getLevel(skillName, mc.player);
        graphics.drawString(mc.font, skillName + " " + level, getX() + 4, getY() + 5, color);
    }
}
