// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /**
     * Unlike Minecraft's codec, this one carries only id and count, so data components are lost
     * through it.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(s -> BuiltInRegistries.ITEM.getKey(s.getItem())),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(i, (id, count) -> new ItemStack(BuiltInRegistries.ITEM.get(id), count)));

    private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = new PatchedDataComponentMap(this.item == null ? DataComponentMap.EMPTY : this.item.components());
    }
    private ItemStack(Item item, int count, PatchedDataComponentMap components) { this.item = item; this.count = count; this.components = components; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy()); }
    public ItemStack copyWithCount(int n) { if (isEmpty()) return EMPTY; ItemStack c = copy(); c.setCount(n); return c; }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack c = copyWithCount(k); shrink(k); return c; }

    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return (a.isEmpty() && b.isEmpty()) || a.components.equals(b.components);
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || (a.getCount() == b.getCount() && isSameItemSameComponents(a, b)); }

    public int getMaxStackSize() { return isEmpty() ? 64 : components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public <T> T get(DataComponentType<? extends T> type) { return components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { return components.getOrDefault(type, def); }
    public boolean has(DataComponentType<?> type) { return components.has(type); }
    public <T> T set(DataComponentType<? super T> type, T value) { return components.set(type, value); }
    public <T> T remove(DataComponentType<? extends T> type) { return components.remove(type); }
    public DataComponentPatch getComponentsPatch() { return components.asPatch(); }
    @SuppressWarnings("unchecked") private void setRaw(DataComponentType<?> t, Object v) { components.set((DataComponentType<Object>) t, v); }

    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.max(0, getOrDefault(DataComponents.DAMAGE, 0)); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public void hurtAndBreak(int amount, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player p && p.getAbilities().instabuild) return;
        // Minecraft first lets enchantments such as unbreaking change the amount; here the full
        // amount is always added.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) { Item broken = getItem(); shrink(1); onBreak.accept(broken); }
    }
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Minecraft damages only on the server and calls the entity's equipped-item-broken hook
        // when the item breaks. This stub damages whatever the level is and does nothing on break.
        hurtAndBreak(amount, entity == null || !(entity.level() instanceof ServerLevel s) ? null : s, entity, i -> {});
    }

    public Component getHoverName() {
        Component c = get(DataComponents.CUSTOM_NAME);
        return c != null ? c : getItem().getName(this);
    }
    /**
     * Minecraft also adds lines for enchantments, attribute modifiers and, in advanced mode,
     * durability and the item id. This stub gives only the name and the item's own hover text.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public ItemEnchantments getTagEnchantments() { return getEnchantments(); }
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return getEnchantments().withEvent(this, enchantment).getLevel(enchantment); }
    public void enchant(Holder<Enchantment> enchantment, int level) { EnchantmentHelper.updateEnchantments(this, m -> m.upgrade(enchantment, level)); }
    public boolean canPerformAction(ItemAbility ability) { return getItem().canPerformAction(this, ability); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
    /** Attribute modifiers this stack gives in a slot: those of its enchantments' attribute effects at their effective level. */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        // Minecraft first passes the item's own attribute-modifier component entries for the slot;
        // this stub passes only the enchantment effects.
        for (ItemEnchantments.Entry e : getEnchantments().withEvent(this, null).entrySet())
            for (EnchantmentAttributeEffect effect : e.getKey().value().getEffects(EnchantmentEffectComponents.ATTRIBUTES))
                action.accept(effect.attribute(), effect.getModifier(e.getIntValue(), slot));
    }

    /**
     * The registries argument is ignored here and in parse, unlike Minecraft, which encodes and
     * decodes through registry-aware ops.
     */
    public Tag save(HolderLookup.Provider registries) { return save(registries, new CompoundTag()); }
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("An empty stack has no encoding");
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : getComponentsPatch().entrySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (id == null) continue;
            if (e.getValue().isEmpty()) { comps.put("!" + id, new CompoundTag()); continue; }
            Tag encoded = encode(e.getKey(), e.getValue().get());
            if (encoded != null) comps.put(id.toString(), encoded);
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }
    @SuppressWarnings("unchecked")
    private static Tag encode(DataComponentType<?> type, Object value) {
        if (value instanceof CustomData cd) return cd.copyTag();
        // Text components are saved as their plain string and read back as literals, so styling
        // and translation keys are lost. Minecraft keeps the full component.
        if (value instanceof Component c) return StringTag.valueOf(c.getString());
        Codec<Object> codec = (Codec<Object>) type.codec();
        return codec == null ? null : codec.encodeStart(NbtOps.INSTANCE, value).result().orElse(null);
    }
    @SuppressWarnings("unchecked")
    private static Object decode(DataComponentType<?> type, Tag tag) {
        if (type == DataComponents.CUSTOM_DATA && tag instanceof CompoundTag c) return CustomData.of(c);
        if ((type == DataComponents.CUSTOM_NAME || type == DataComponents.ITEM_NAME) && tag instanceof StringTag) return Component.literal(tag.getAsString());
        Codec<Object> codec = (Codec<Object>) type.codec();
        return codec == null ? null : codec.parse(NbtOps.INSTANCE, tag).result().orElse(null);
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), c.contains("count") ? c.getInt("count") : 1);
        CompoundTag comps = c.getCompound("components");
        for (String key : comps.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            if (type == null) continue;
            if (removed) { stack.remove(type); continue; }
            Object v = decode(type, comps.get(key));
            if (v != null) stack.setRaw(type, v);
        }
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
    }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
