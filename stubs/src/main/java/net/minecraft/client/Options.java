// Stand-in for Minecraft's Options: the key mappings and a save that records the bindings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    public boolean advancedItemTooltips;
    public KeyMapping[] keyMappings = {keyUp, keyJump, keyShift, keyInventory, keyChat};
    /** Stand-in: the "key_name:key" lines written by the last save(), and how often save() ran. */
    public final List<String> savedLines = new ArrayList<>();
    public int saveCount;

    public void save() {
        savedLines.clear();
        for (KeyMapping m : keyMappings) savedLines.add("key_" + m.getName() + ":" + m.saveString());
        saveCount++;
    }
}
