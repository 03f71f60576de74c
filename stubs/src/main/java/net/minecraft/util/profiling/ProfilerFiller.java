// Stand-in for Minecraft's ProfilerFiller: the profiler type reload listeners take; it declares no methods.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
