// Stand-in for Minecraft's HolderGetter: the parent type of HolderLookup; it declares no methods.
package net.minecraft.core;

public interface HolderGetter<T> {
}
