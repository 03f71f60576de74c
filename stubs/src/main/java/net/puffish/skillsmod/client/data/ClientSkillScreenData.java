// Stand-in for Puffish Skills' client screen data: the categories known to the client.
package net.puffish.skillsmod.client.data;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ClientSkillScreenData {
    private final Map<ResourceLocation, ClientCategoryData> categories = new LinkedHashMap<>();

    public void putCategory(ClientCategoryData data) { categories.put(data.getConfig().id(), data); }
    public Optional<ClientCategoryData> getCategory(ResourceLocation id) { return Optional.ofNullable(categories.get(id)); }
}
