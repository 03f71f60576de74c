/*
 * Reads both the applied and the stored enchantment components of every tooltip's stack, with a
 * missing component treated as empty. It appends a grey line if any enchantment is in the mod's
 * disabled tag, then one purple line per talent whose enchantment tag holds any of them. Talents
 * are gathered into an EnumSet, so each talent is named once, in enum declaration order, even when
 * several enchantments or both components point to it.
 */
package no.syrifen.simplepleasures.client;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.mastery.Talent;

/**
 * Marks items carrying disabled enchantments and names the talents their
 * enchantments need.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class MasteryEnchantmentTooltip {
    /**
     * Membership comes from the tag's data, so which enchantments count as disabled is not listed
     * in code.
     */
    private static final TagKey<Enchantment> DISABLED =
            TagKey.create(Registries.ENCHANTMENT, SimplePleasures.id("disabled"));

    private MasteryEnchantmentTooltip() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        Set<Talent> needed = EnumSet.noneOf(Talent.class);
        // Both calls add into the same set, so a talent found in both components still yields a
        // single line.
        collect(event.getItemStack().getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY), needed);
        collect(event.getItemStack().getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY), needed);

        // The disabled line is added before any talent lines, and it is added at most once even if
        // both components match.
        if (hasDisabled(event.getItemStack().getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY))
                || hasDisabled(event.getItemStack().getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY))) {
            event.getToolTip().add(Component.translatable("simplepleasures.enchantment_disabled")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        for (Talent talent : needed) {
            event.getToolTip().add(Component.translatable("simplepleasures.mastery.enchantment_needs",
                            Component.translatable("simplepleasures.mastery.talent." + talent.id()))
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
    }

    private static boolean hasDisabled(ItemEnchantments enchantments) {
        // anyMatch stops at the first disabled enchantment. An empty component gives false.
        return enchantments.keySet().stream().anyMatch(e -> e.is(DISABLED));
    }

    private static void collect(ItemEnchantments enchantments, Set<Talent> needed) {
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            // Every talent is checked for each enchantment, so one enchantment found in two
            // talents' tags names both talents.
            for (Talent talent : Talent.values()) {
                if (enchantment.is(talent.enchantments())) {
                    needed.add(talent);
                }
            }
        }
    }
}
