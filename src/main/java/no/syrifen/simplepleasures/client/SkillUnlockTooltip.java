package no.syrifen.simplepleasures.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * A tooltip listing what each milestone of a skill unlocks, read from
 * {@code simplepleasures:skill_unlocks.json}. Milestones the player has reached are ticked and shown in
 * green; the rest are dimmed.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class SkillUnlockTooltip {

    private static final ResourceLocation FILE = SimplePleasures.id("skill_unlocks.json");
    private static final int WRAP = 220;

    /** skill id {@code ->} (level {@code ->} unlock lines). Lazy; cleared on resource reload. */
    private static Map<String, TreeMap<Integer, List<String>>> unlocks;

    /** PMMO's {@code APIUtils.getLevel}, resolved on first use. */
    private static Method getLevel;

    private SkillUnlockTooltip() {
    }

    /** Resource reloads must reread the file. */
    @SubscribeEvent
    public static void onRegisterReload(RegisterClientReloadListenersEvent event) {
        // Clearing the cache makes the next show() reread the file.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> unlocks = null);
    }

    /**
     * Stages the unlock list for {@code skill} as the next tooltip of the open screen, if the file lists
     * anything for it.
     */
    public static void show(String skill) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen == null || minecraft.player == null) {
            return;
        }
        TreeMap<Integer, List<String>> levels = load().get(skill);
        // An unknown skill, or one with no milestones, shows no tooltip.
        if (levels == null || levels.isEmpty()) {
            return;
        }
        // A failed read yields 0, so nothing is ticked.
        long level = level(minecraft.player, skill);

        List<FormattedCharSequence> lines = new ArrayList<>();
        lines.add(Component.translatable("simplepleasures.skill.unlocks",
                Component.translatableWithFallback("pmmo." + skill, capitalise(skill))).withStyle(ChatFormatting.GOLD).getVisualOrderText());
        // Entries starting with "Basic " are skipped; milestones left with nothing are dropped whole.
        levels.forEach((milestone, items) -> {
            List<String> shown = items.stream().filter(item -> !item.startsWith("Basic ")).toList();
            if (shown.isEmpty()) {
                return;
            }
            // Reaching the milestone level counts: level 10 ticks "Lv 10".
            boolean reached = level >= milestone;
            // Ticked green where reached, dimmed where not.
            net.minecraft.network.chat.MutableComponent row = Component.literal((reached ? "✔ " : "   ") + "Lv " + milestone + ": ")
                    .withStyle(reached ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)
                    .append(Component.literal(String.join(", ", shown))
                            .withStyle(reached ? ChatFormatting.WHITE : ChatFormatting.GRAY));
            lines.addAll(minecraft.font.split(row, WRAP));
        });
        minecraft.screen.setTooltipForNextRenderPass(lines);
    }

    private static String capitalise(String skillId) {
        // Fallback name when there is no pmmo.<skill> translation: "fishing" becomes "Fishing". An
        // empty id is returned unchanged.
        return skillId.isEmpty() ? skillId : Character.toUpperCase(skillId.charAt(0)) + skillId.substring(1);
    }

    /** The player's level in {@code skill} via PMMO's {@code APIUtils.getLevel}, or 0 if unreadable. */
    private static long level(Player player, String skill) {
        try {
            if (getLevel == null) {
                // Cached only on success. A failed resolve is retried on every call.
                getLevel = Class.forName("harmonised.pmmo.api.APIUtils").getMethod("getLevel", String.class, Player.class);
            }
            // A return value that is not a Long fails the cast and also yields 0.
            return (long) getLevel.invoke(null, skill, player);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    // Data ----------------------------------------------------------------------------------------

    private static Map<String, TreeMap<Integer, List<String>>> load() {
        if (unlocks != null) {
            return unlocks;
        }
        Map<String, TreeMap<Integer, List<String>>> result = new HashMap<>();
        // A missing file means an empty list; a bad read is logged as a warning.
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(FILE);
        resource.ifPresent(res -> {
            try (Reader reader = res.openAsReader()) {
                // Expected shape: {"fishing": {"10": ["Iron rod", "..."]}}. Milestone keys must be
                // integer strings.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> skill : root.entrySet()) {
                    TreeMap<Integer, List<String>> levels = new TreeMap<>();
                    for (Map.Entry<String, JsonElement> level : skill.getValue().getAsJsonObject().entrySet()) {
                        List<String> items = new ArrayList<>();
                        level.getValue().getAsJsonArray().forEach(element -> items.add(element.getAsString()));
                        // A non-numeric key throws and ends the read. That skill is dropped, but
                        // skills read before it are kept.
                        levels.put(Integer.parseInt(level.getKey()), items);
                    }
                    result.put(skill.getKey(), levels);
                }
            } catch (Exception e) {
                SimplePleasures.LOGGER.warn("Could not read {}", FILE, e);
            }
        });
        // Cached even when empty or partial, so a bad file is not reread until the next resource
        // reload.
        unlocks = result;
        return result;
    }
}
