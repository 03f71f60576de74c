// Stand-in for Minecraft's CollectionTag: an NBT tag that is a list of elements.
package net.minecraft.nbt;

public abstract class CollectionTag<T extends Tag> extends java.util.AbstractList<T> implements Tag {
    public abstract byte getElementType();
}
