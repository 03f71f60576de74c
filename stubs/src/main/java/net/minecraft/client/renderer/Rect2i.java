// Stand-in for Minecraft's Rect2i: an integer rectangle with a point test.
package net.minecraft.client.renderer;

public class Rect2i {
    private int x, y, width, height;

    public Rect2i(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public boolean contains(int px, int py) { return px >= x && px <= x + width && py >= y && py <= y + height; }
}
