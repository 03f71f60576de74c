// Stand-in for Puffish Skills' mod: on data reload, reads each data/<ns>/puffish_skills/categories/<name>/ folder into a category.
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

    /** Reads skills.json, definitions.json and experience.json of each category folder. */
    static void load(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, "puffish_skills/categories", new Gson(), files);
        Map<ResourceLocation, Map<String, JsonObject>> folders = new TreeMap<>();
        files.forEach((id, json) -> {
            int slash = id.getPath().lastIndexOf('/');
            if (slash > 0) folders.computeIfAbsent(id.withPath(id.getPath().substring(0, slash)), k -> new HashMap<>())
                    .put(id.getPath().substring(slash + 1), json.getAsJsonObject());
        });
        folders.forEach((id, parts) -> {
            SkillsAPI.removeCategory(id);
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
            experience.getAsJsonObject("experience_per_level").getAsJsonObject("data").getAsJsonArray("values").forEach(v -> xp.perLevel.add(v.getAsInt()));
            category.setExperience(xp);
            SkillsAPI.addCategory(category);
        });
    }
}
