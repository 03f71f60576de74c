// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener with one callback.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
    @Override default void reloadNow(ResourceManager resourceManager) { onResourceManagerReload(resourceManager); }
}
