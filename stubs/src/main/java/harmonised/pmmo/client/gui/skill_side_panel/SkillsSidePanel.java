// Stand-in for Project MMO's skill side panel: one scroll row per skill the player has XP in.
package harmonised.pmmo.client.gui.skill_side_panel;

import harmonised.pmmo.client.gui.glossary.components.parts.PlayerSkillWidget;
import harmonised.pmmo.core.Core;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.neoforged.fml.LogicalSide;

public class SkillsSidePanel {
    public final List<AbstractWidget> rows = new ArrayList<>();
    private final int width;

    public SkillsSidePanel(int width) { this.width = width; }

    public void populate() {
        rows.clear();
        var player = Minecraft.getInstance().player;
        if (player == null) return;
        for (String skill : Core.get(LogicalSide.CLIENT).xpOf(player.getUUID()).keySet()) addScrollRow(new PlayerSkillWidget(width, skill));
    }

    private void addScrollRow(AbstractWidget widget) { rows.add(widget); }
}
