// Stand-in for Minecraft's SimplePreparableReloadListener: prepare data, then apply it.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);
    /**
     * Runs prepare and then apply on the calling thread, both with an inactive profiler, instead
     * of Minecraft's staged async reload.
     */
    @Override public void reloadNow(ResourceManager resourceManager) {
        apply(prepare(resourceManager, InactiveProfiler.INSTANCE), resourceManager, InactiveProfiler.INSTANCE);
    }
}
