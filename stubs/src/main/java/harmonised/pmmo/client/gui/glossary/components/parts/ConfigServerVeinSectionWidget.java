// Stand-in for Project MMO's glossary vein-config section: filtered by its blacklist entries, the field
// GlossaryVeinSectionMixin reads; nothing in the stand-in builds it.
package harmonised.pmmo.client.gui.glossary.components.parts;

import harmonised.pmmo.api.client.PanelWidget;
import harmonised.pmmo.api.client.types.GlossaryFilter;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ConfigServerVeinSectionWidget extends PanelWidget {
    private final List<String> blacklist;

    public ConfigServerVeinSectionWidget(int width, List<String> blacklist) { super(0xFFFFFFFF, width); this.blacklist = blacklist; }

    @Override
    public boolean applyFilter(GlossaryFilter.Filter filter) { return blacklist.stream().noneMatch(filter::matchesTextFilter); }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (blacklist != null) graphics.drawString(Minecraft.getInstance().font, String.join(", ", blacklist), getX(), getY(), color);
    }
}
