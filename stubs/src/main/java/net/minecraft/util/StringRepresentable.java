// Stand-in for Minecraft's StringRepresentable: a type some enums implement; it declares no methods.
package net.minecraft.util;

public interface StringRepresentable {
}
