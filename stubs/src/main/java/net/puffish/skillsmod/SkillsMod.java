// Stand-in for Puffish Skills' mod: on data reload, reads each category that data/<ns>/puffish_skills/config.json lists.
package net.puffish.skillsmod;

import com.google.gson.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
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

    /**
     * Reads the categories a namespace lists in puffish_skills/config.json, each from its folder's category.json,
     * skills.json, definitions.json and experience.json. A category without category.json, or with a definition
     * lacking a title or an icon, is refused with a logged error.
     */
    static void load(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, "puffish_skills", new Gson(), files);
        files.forEach((config, list) -> {
            if (config.getPath().equals("config")) list.getAsJsonObject().getAsJsonArray("categories")
                    .forEach(name -> load(config.withPath(name.getAsString()), files));
        });
    }

    private static void load(ResourceLocation id, Map<ResourceLocation, JsonElement> files) {
        Map<String, JsonObject> parts = new HashMap<>();
        for (String part : List.of("category", "skills", "definitions", "experience")) {
            JsonElement json = files.get(id.withPath("categories/" + id.getPath() + "/" + part));
            if (json != null) parts.put(part, json.getAsJsonObject());
        }
        SkillsAPI.removeCategory(id);
        String problem = parts.size() < 4 ? "a file is missing" : parts.get("definitions").entrySet().stream()
                .filter(d -> !d.getValue().getAsJsonObject().has("title") || !d.getValue().getAsJsonObject().has("icon"))
                .map(d -> "definition " + d.getKey() + " has no title or icon").findFirst().orElse(null);
        if (problem != null) {
            LoggerFactory.getLogger(SkillsMod.class).error("Category {} not loaded: {}", id, problem);
            return;
        }
        Category category = new Category(id);
        parts.get("skills").entrySet().forEach(e -> {
            JsonObject s = e.getValue().getAsJsonObject();
            Skill skill = category.addSkill(e.getKey(), s.has("root") && s.get("root").getAsBoolean());
            parts.get("definitions").getAsJsonObject(s.get("definition").getAsString()).getAsJsonArray("rewards").forEach(r -> {
                String type = r.getAsJsonObject().get("type").getAsString();
                SkillsAPI.getReward(ResourceLocation.parse(type)).orElseThrow(() -> new IllegalStateException("Unknown reward " + type)).create(new RewardConfigContext(new net.puffish.skillsmod.api.json.JsonElement(
                        r.getAsJsonObject().get("data"), new JsonPath(id + "/" + e.getKey())))).getSuccess().ifPresentOrElse(skill.rewards::add,
                        () -> LoggerFactory.getLogger(SkillsMod.class).error("Bad reward {} in {}/{}", type, id, e.getKey()));
            });
        });
        JsonObject experience = parts.get("experience");
        Experience xp = new Experience();
        xp.levelLimit = experience.get("level_limit").getAsInt();
        xp.perLevel = new ArrayList<>();
        // Reads only the values form and ignores the type field. Puffish Skills also accepts an
        // expression form, which here ends in a NullPointerException because its data has no
        // values array.
        experience.getAsJsonObject("experience_per_level").getAsJsonObject("data").getAsJsonArray("values").forEach(v -> xp.perLevel.add(v.getAsInt()));
        category.setExperience(xp);
        SkillsAPI.addCategory(category);
    }
}
