// Stand-in for Project MMO's PanelWidget: a coloured widget row of PMMO's side panels and glossary.
package harmonised.pmmo.api.client;

import harmonised.pmmo.api.client.types.GlossaryFilter;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.components.AbstractWidget;

public abstract class PanelWidget extends AbstractWidget {
    public final int color;

    public PanelWidget(int color, int width) {
        super(0, 0, width, 0, Component.empty());
        this.color = color;
    }

    public void resize() {}

    // True when the widget should be hidden by the filter.
    public boolean applyFilter(GlossaryFilter.Filter filter) { return false; }
}
