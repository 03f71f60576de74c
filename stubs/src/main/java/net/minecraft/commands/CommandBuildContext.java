// Stand-in for Minecraft's CommandBuildContext: registry access for argument types (unused by the stand-in).
package net.minecraft.commands;

public interface CommandBuildContext {}
