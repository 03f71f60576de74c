// Stand-in for Minecraft's ResourceManager: the files of all loaded packs by id.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter);
}
