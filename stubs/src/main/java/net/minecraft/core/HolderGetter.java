// Stand-in for Minecraft's HolderGetter: looks holders and tags up by key.
package net.minecraft.core;


public interface HolderGetter<T> {
}
