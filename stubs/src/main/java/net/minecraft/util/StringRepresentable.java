// Stand-in for Minecraft's StringRepresentable: a value with a serialized name (enums).
package net.minecraft.util;


public interface StringRepresentable {
}
