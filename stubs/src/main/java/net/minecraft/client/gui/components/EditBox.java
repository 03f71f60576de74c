// Stand-in for Minecraft's EditBox: a one-line text field; typing edits the value and calls the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * This EditBox has no cursor, selection or filter, unlike Minecraft's. Typed or inserted text
 * always goes on the end. Backspace always removes the last character. No other editing key is
 * handled: no arrows, Delete, Home, End, copy or paste. A click sets focus on the box directly.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean textShadow = true;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void insertText(String text) {
        if (!editable) return;
        setValue(value + text.replace("\n", "").replace("\u00a7", ""));
    }

    public void deleteChars(int count) {
        if (!editable || value.isEmpty()) return;
        setValue(value.substring(0, Math.max(0, value.length() - count)));
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || !visible || !editable || c < ' ' || c == 127 || c == '\u00a7') return false;
        insertText(Character.toString(c));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || !visible) return false;
        if (keyCode == 259) { deleteChars(1); return true; }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inside = visible && isMouseOver(mouseX, mouseY);
        setFocused(inside);
        return inside;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int tx = bordered ? getX() + 4 : getX();
        int ty = bordered ? getY() + (height - 8) / 2 : getY();
        if (value.isEmpty() && hint != null && !isFocused()) graphics.drawString(font, hint, tx, ty, textColor, textShadow);
        else graphics.drawString(font, font.plainSubstrByWidth(value, getInnerWidth()), tx, ty, textColor, textShadow);
    }

    public int getInnerWidth() { return bordered ? width - 8 : width; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextShadow(boolean shadow) { this.textShadow = shadow; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setHint(Component hint) { this.hint = hint; }
}
