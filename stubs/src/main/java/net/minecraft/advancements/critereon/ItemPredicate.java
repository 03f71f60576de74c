// Stand-in for Minecraft's ItemPredicate: matches stacks by item ids, item tag and count range.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public record ItemPredicate(List<ResourceLocation> items, Optional<ResourceLocation> tag, int minCount, int maxCount) implements Predicate<ItemStack> {
    /**
     * These keys differ from Minecraft's codec, which reads items as a holder set (ids or a tag)
     * and the count as bounds under count; tag, min_count and max_count exist only in this stub.
     */
    public static final Codec<ItemPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(ItemPredicate::items),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(ItemPredicate::tag),
            Codec.intRange(0, Integer.MAX_VALUE).optionalFieldOf("min_count", 0).forGetter(ItemPredicate::minCount),
            Codec.intRange(0, Integer.MAX_VALUE).optionalFieldOf("max_count", Integer.MAX_VALUE).forGetter(ItemPredicate::maxCount)
    ).apply(i, ItemPredicate::new));

    @Override public boolean test(ItemStack stack) {
        if (!items.isEmpty() && !items.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()))) return false;
        if (tag.isPresent() && !stack.is(TagKey.create(Registries.ITEM, tag.get()))) return false;
        return stack.getCount() >= minCount && stack.getCount() <= maxCount;
    }
}
