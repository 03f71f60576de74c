// Stand-in for Project MMO's HUD overlay: the fields and the skill-list method MasteryHudLineMixin names; nothing in the
// stand-in renders it.
package harmonised.pmmo.client.gui;

import java.util.LinkedHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class XPOverlayGUI {
    private Minecraft mc;
    private Font fontRenderer;
    private final LinkedHashMap<String, String> lineRenderers = new LinkedHashMap<>();

    private void renderSkillList(GuiGraphics graphics, double skillListX, double skillListY) {}
}
