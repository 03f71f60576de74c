// Stand-in for Quark's small inventory-screen button: placed at its type's offset below startY.
package org.violetmoon.quark.content.management.client.screen.widgets;

import java.util.function.Supplier;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class MiniInventoryButton extends AbstractWidget {
    public static class Type {
        private final Supplier<Integer> offY;
        public Type(Supplier<Integer> offY) { this.offY = offY; }
    }

    private int startY;
    private final Type type;
    private final Runnable action;

    public MiniInventoryButton(int x, int startY, Type type, Runnable action) {
        super(x, startY + type.offY.get(), 10, 10, Component.empty());
        this.startY = startY;
        this.type = type;
        this.action = action;
    }

    public int getStartY() { return startY; }

    @Override
    public void onClick(double mouseX, double mouseY) { action.run(); }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fills a plain gray square where Quark's button draws its icon.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF808080);
    }
}
