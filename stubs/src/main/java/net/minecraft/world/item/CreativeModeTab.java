// Stand-in for Minecraft's CreativeModeTab: a titled list of display items.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public CreativeModeTab(Component title) {}
}
