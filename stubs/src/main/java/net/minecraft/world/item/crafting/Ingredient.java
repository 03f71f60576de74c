// Stand-in for Minecraft's Ingredient: matches stacks by item list or item tag.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    private final List<ItemStack> stacks;
    private final TagKey<Item> tag;

    private Ingredient(List<ItemStack> stacks, TagKey<Item> tag) { this.stacks = stacks; this.tag = tag; }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public static Ingredient of(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::copy).toList(), null); }
    public ItemStack[] getItems() {
        if (tag == null) return stacks.stream().map(ItemStack::copy).toArray(ItemStack[]::new);
        List<ItemStack> l = new ArrayList<>();
        for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) l.add(new ItemStack(h.value()));
        return l.toArray(ItemStack[]::new);
    }
    @Override public boolean test(ItemStack stack) {
        // A null stack matches EMPTY here, unlike Minecraft, which returns false for null. In
        // both, an empty stack matches only an empty ingredient.
        if (stack == null || stack.isEmpty()) return isEmpty();
        if (tag != null) return stack.is(tag);
        return stacks.stream().anyMatch(s -> s.is(stack.getItem()));
    }
    public boolean isEmpty() { return tag == null && stacks.isEmpty(); }
    @Override public String toString() { return tag != null ? "#" + tag.location() : stacks.toString(); }
}
