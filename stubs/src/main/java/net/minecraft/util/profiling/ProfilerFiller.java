// Stand-in for Minecraft's ProfilerFiller: named timing sections (ignored by the stand-in).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
