// Stand-in for Blaze3D's Window: a fixed-size window with a GUI scale and a set of held keys.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private int width = 854, height = 480;
    private double guiScale = 2;
    /** Stand-in: keys currently held (GLFW key codes); Screen.hasShiftDown() and friends read it. */
    public final Set<Integer> heldKeys = new HashSet<>();

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
    public boolean isKeyDown(int key) { return heldKeys.contains(key); }
}
