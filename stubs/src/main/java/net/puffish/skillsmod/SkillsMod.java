// Stand-in for Puffish Skills' mod: on data reload, reads each data/<ns>/puffish_skills/categories/<name>/ folder into a category.
package net.puffish.skillsmod;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.puffish.skillsmod.api.*;
import net.puffish.skillsmod.api.json.JsonPath;
import net.puffish.skillsmod.api.reward.RewardConfigContext;
import org.slf4j.LoggerFactory;

public final class SkillsMod {
    private SkillsMod() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent e) -> e.addListener((ResourceManagerReloadListener) SkillsMod::load));
    }

    /** Files category.json, definitions.json, skills.json, connections.json and experience.json of each folder. */
    static void load(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, "puffish_skills/categories", new Gson(), files);
        Map<ResourceLocation, Map<String, JsonObject>> folders = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        files.forEach((id, json) -> {
            int slash = id.getPath().lastIndexOf('/');
            if (slash > 0) folders.computeIfAbsent(id.withPath(id.getPath().substring(0, slash)), k -> new HashMap<>())
                    .put(id.getPath().substring(slash + 1), json.getAsJsonObject());
        });
        folders.forEach((id, parts) -> {
            SkillsAPI.removeCategory(id);
            Category category = new Category(id);
            JsonObject definitions = parts.getOrDefault("definitions", new JsonObject());
            parts.getOrDefault("skills", new JsonObject()).entrySet().forEach(e -> {
                JsonObject s = e.getValue().getAsJsonObject();
                Skill skill = category.addSkill(e.getKey(), s.has("root") && s.get("root").getAsBoolean());
                JsonObject definition = definitions.getAsJsonObject(s.get("definition").getAsString());
                if (definition != null && definition.has("rewards")) definition.getAsJsonArray("rewards").forEach(r -> {
                    JsonObject reward = r.getAsJsonObject();
                    String type = reward.get("type").getAsString();
                    var factory = SkillsAPI.getReward(ResourceLocation.parse(type));
                    var result = factory.isPresent() ? factory.get().create(new RewardConfigContext(new net.puffish.skillsmod.api.json.JsonElement(
                            reward.get("data"), new JsonPath(id + "/" + e.getKey())))) : null;
                    if (result != null && result.getSuccess().isPresent()) skill.rewards.add(result.getSuccess().get());
                    else LoggerFactory.getLogger(SkillsMod.class).error("Skill {} of {}: reward {} {}", e.getKey(), id, type,
                            result == null ? "is unknown" : result.getFailure().orElse(null));
                });
            });
            JsonObject normal = parts.getOrDefault("connections", new JsonObject()).getAsJsonObject("normal");
            if (normal != null && normal.has("unidirectional")) normal.getAsJsonArray("unidirectional").forEach(c -> {
                var pair = c.getAsJsonArray();
                category.getSkill(pair.get(1).getAsString()).ifPresent(to ->
                        category.getSkill(pair.get(0).getAsString()).ifPresent(to.after::add));
            });
            JsonObject experience = parts.get("experience");
            if (experience != null) {
                Experience xp = new Experience();
                xp.levelLimit = experience.get("level_limit").getAsInt();
                List<Integer> costs = new ArrayList<>();
                experience.getAsJsonObject("experience_per_level").getAsJsonObject("data").getAsJsonArray("values").forEach(v -> costs.add(v.getAsInt()));
                xp.perLevel = costs;
                category.setExperience(xp);
            }
            SkillsAPI.addCategory(category);
        });
    }
}
