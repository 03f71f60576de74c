// Stand-in for Project MMO's HUD overlay: the list of the player's skills and levels.
package harmonised.pmmo.client.gui;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.core.Core;
import java.util.LinkedHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.LogicalSide;

public class XPOverlayGUI {
    private Minecraft mc = Minecraft.getInstance();
    private Font fontRenderer = mc.font;
    private final LinkedHashMap<String, String> lineRenderers = new LinkedHashMap<>();

    private void renderSkillList(GuiGraphics graphics, double skillListX, double skillListY) {
        if (mc.player == null) return;
        lineRenderers.clear();
        for (String skill : Core.get(LogicalSide.CLIENT).xpOf(mc.player.getUUID()).keySet())
            lineRenderers.put(skill, APIUtils.getLevel(skill, mc.player) + " " + skill);
        int x = (int) (mc.getWindow().getGuiScaledWidth() * skillListX);
        int y = (int) (mc.getWindow().getGuiScaledHeight() * skillListY) + 3;
        for (String line : lineRenderers.values()) { graphics.drawString(fontRenderer, line, x, y, 0xFFFFFFFF); y += 9; }
    }
}
