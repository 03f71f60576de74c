/*
 * Extends item tooltips on the client by checking each stack's registry id and item class. The
 * hook item gets a fixed green bonus line. A fishing rod, when the pmmo mod is loaded, is looked
 * up through the PMMO API for its use requirement and the player's fishing level. The hook check
 * returns first, so no stack gets both lines, and no state is kept between calls.
 */
package no.syrifen.simplepleasures.client;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.ReqType;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Adds a bonus line to Tide's fishing hook and, with PMMO loaded, a line on
 * fishing rods whose fishing requirement the player already meets.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class FishingTooltips {
    /**
     * Matched by registry key, so no class from the hook's own mod is referenced here.
     */
    private static final ResourceLocation FISHING_HOOK =
            ResourceLocation.fromNamespaceAndPath("tide", "fishing_hook");

    private FishingTooltips() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        var stack = event.getItemStack();
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(FISHING_HOOK)) {
            event.getToolTip().add(Component.translatable("simplepleasures.fishing_hook.xp_bonus")
                    .withStyle(ChatFormatting.GREEN));
            return;
        }
        // The isLoaded check comes before rodRequirement is reached, so APIUtils is only called
        // when the mod is present.
        if (stack.getItem() instanceof FishingRodItem && ModList.get().isLoaded("pmmo")) {
            rodRequirement(event, stack);
        }
    }

    private static void rodRequirement(ItemTooltipEvent event, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        long required;
        long level;
        try {
            Map<String, Long> reqs = APIUtils.getRequirementMap(stack, mc.level, ReqType.USE, LogicalSide.CLIENT);
            // A rod with no "fishing" entry yields 0, which the check below treats as having no
            // requirement.
            required = reqs.getOrDefault("fishing", 0L);
            level = APIUtils.getLevel("fishing", mc.player);
        } catch (RuntimeException e) {
            // A failing PMMO lookup leaves the tooltip as it is.
            return;
        }
        // The line appears only once the requirement is met. For example, a requirement of 10 with
        // a level of 12 shows the line, while a level of 9 or a requirement of 0 shows nothing.
        if (required <= 0 || level < required) {
            return;
        }
        // The required level is passed as the translation argument, so the text can print it.
        event.getToolTip().add(Component.translatable("simplepleasures.fishing_rod.requirement_met", required)
                .withStyle(ChatFormatting.DARK_GREEN));
    }
}
