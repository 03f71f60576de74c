// Stand-in for NeoForge's RenderGuiLayerEvent: posted around each HUD layer; Pre may cancel the layer.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;
    private final GuiGraphics guiGraphics;

    /**
     * Keeps only the layer name and the graphics; NeoForge's event also carries the partial tick
     * and the layer itself.
     */
    protected RenderGuiLayerEvent(ResourceLocation name, GuiGraphics guiGraphics) { this.name = name; this.guiGraphics = guiGraphics; }

    public ResourceLocation getName() { return name; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(ResourceLocation name, GuiGraphics guiGraphics) { super(name, guiGraphics); }
    }

    public static class Post extends RenderGuiLayerEvent {
        public Post(ResourceLocation name, GuiGraphics guiGraphics) { super(name, guiGraphics); }
    }
}
