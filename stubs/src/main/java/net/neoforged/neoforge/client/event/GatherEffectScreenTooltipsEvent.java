// Stand-in for NeoForge's GatherEffectScreenTooltipsEvent: collects the tooltip lines of an effect in the inventory panel.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public class GatherEffectScreenTooltipsEvent extends ScreenEvent {
    private final MobEffectInstance effectInstance;
    private final List<Component> tooltip;

    public GatherEffectScreenTooltipsEvent(AbstractContainerScreen<?> screen, MobEffectInstance effectInstance, List<Component> tooltip) {
        super(screen);
        this.effectInstance = effectInstance;
        this.tooltip = new ArrayList<>(tooltip);
    }

    @Override public AbstractContainerScreen<?> getScreen() { return (AbstractContainerScreen<?>) super.getScreen(); }
    public MobEffectInstance getEffectInstance() { return effectInstance; }
    public List<Component> getTooltip() { return tooltip; }
}
