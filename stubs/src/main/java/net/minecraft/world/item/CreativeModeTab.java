// Stand-in for Minecraft's CreativeModeTab: a tab type whose constructor takes a title; it keeps nothing.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public CreativeModeTab(Component title) {}
}
