// Stand-in for Project MMO's skill side panel: the two methods MasterySkillRowMixin names; nothing in the stand-in builds it.
package harmonised.pmmo.client.gui.skill_side_panel;

import net.minecraft.client.gui.components.AbstractWidget;

public class SkillsSidePanel {
    public void populate() {}

    private void addScrollRow(AbstractWidget widget) {}
}
