// Stand-in for Minecraft's PreparableReloadListener: something reloaded from resources (host calls reloadNow).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in hook: reload synchronously from the given manager. */
    default void reloadNow(ResourceManager resourceManager) {}
}
