package no.syrifen.simplepleasures.mastery;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import no.syrifen.simplepleasures.SimplePleasures;

import org.jetbrains.annotations.Nullable;

/**
 * Gates enchantments behind mastery talents.
 *
 * <p>An enchantment in a talent's tag only works for players who have that
 * talent and cannot be put on an item through the anvil without it. An
 * enchantment in the disabled tag never works and cannot be obtained.
 */
public final class MasteryEnchantments {

    private MasteryEnchantments() {}

    /**
     * Cached once, since values() returns a fresh array on every call.
     */
    private static final EquipmentSlot[] SLOTS = EquipmentSlot.values();
    static final TagKey<Enchantment> DISABLED =
            TagKey.create(Registries.ENCHANTMENT, SimplePleasures.id("disabled"));

    /** The weapon stack each seen arrow was fired from, mapped to its shooter. */
    private static final Map<ItemStack, ServerPlayer> FIRED
            = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(IEventBus bus) {
        // Lowest priority so the zeroing runs after other listeners and their levels cannot
        // override it.
        bus.addListener(EventPriority.LOWEST, MasteryEnchantments::onGetLevel);
        // Remembers who fired an arrow from which weapon.
        bus.addListener(EntityJoinLevelEvent.class, MasteryEnchantments::onJoin);
        // Runs ahead of normal priority listeners so a forbidden combination is cancelled early.
        bus.addListener(EventPriority.HIGH, MasteryEnchantments::onAnvil);
    }

    /**
     * Whether a player may end up with an enchantment at all.
     */
    public static boolean mayObtain(net.minecraft.world.entity.player.Player player,
                                    Holder<Enchantment> enchantment) {
        if (enchantment.is(DISABLED)) return false;
        Talent talent = talentFor(enchantment);
        // Ungated enchantments are always allowed. Gated ones need a server player holding the
        // talent, so any other player always gets false.
        return talent == null || player instanceof ServerPlayer sp && Mastery.has(sp, talent);
    }

    /**
     * Cancel an anvil combination that would give the player an enchantment
     * they may not obtain. Creative players are exempt.
     */
    private static void onAnvil(AnvilUpdateEvent event) {
        var player = event.getPlayer();
        // Creative mode, the client side and a missing player are all left alone.
        if (player == null || player.level().isClientSide || player.getAbilities().instabuild) return;
        // Stored enchantments for books, regular ones for other items.
        for (var enchantment : EnchantmentHelper.getEnchantmentsForCrafting(event.getRight()).keySet())
            if (!mayObtain(player, enchantment)) { event.setCanceled(true); return; }
    }


    private static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Only arrows owned by a server player with a known weapon are recorded. The weak map lets
        // an entry go once its stack is no longer referenced.
        if (arrow.getOwner() instanceof ServerPlayer sp && arrow.getWeaponItem() != null)
            FIRED.put(arrow.getWeaponItem(), sp);
    }

    /**
     * Zeroes disabled enchantments, and gated ones when a user of the stack
     * lacks the talent. Server thread only.
     */
    private static void onGetLevel(GetEnchantmentLevelEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Level queries also arrive on the client and other threads. Only the server thread reads
        // the player list and the shooter map here.
        if (server == null || !server.isSameThread()) return;
        var enchantments = event.getEnchantments();
        java.util.List<ServerPlayer> users = null;
        // Iterates a copy because set() changes the map during the loop.
        for (Holder<Enchantment> enchantment : java.util.List.copyOf(enchantments.keySet())) {
            // Only the enchantments this query asks about are touched.
            if (!event.isTargetting(enchantment)) continue;
            // Disabled outright.
            if (enchantment.is(DISABLED)) { enchantments.set(enchantment, 0); continue; }
            Talent talent = talentFor(enchantment);
            if (talent == null) continue; // not ours: never interfere
            // Looked up at most once per event, and only when a gated enchantment is present.
            if (users == null) users = usersOf(server, event.getStack());
            // Zeroed if any user lacks the talent; with no known user it is left alone.
            if (users.stream().anyMatch(u -> !Mastery.has(u, talent)))
                enchantments.set(enchantment, 0);
        }
    }

    @Nullable
    static Talent talentFor(Holder<Enchantment> enchantment) {
        // If an enchantment sits in several talent tags, the first talent in declaration order
        // decides.
        for (Talent talent : Talent.values())
            if (enchantment.is(talent.enchantments())) return talent;
        return null;
    }

    /**
     * The players using this stack: the shooter if an arrow was fired from it,
     * else the player wearing or holding this exact instance, else every player
     * with an equal stack in an equipment slot.
     */
    private static java.util.List<ServerPlayer> usersOf(MinecraftServer server, ItemStack stack) {
        // A recorded shooter takes precedence over anyone wearing an equal stack.
        var shooter = FIRED.get(stack);
        if (shooter != null) return java.util.List.of(shooter);
        var users = new java.util.ArrayList<ServerPlayer>(1);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player instanceof net.neoforged.neoforge.common.util.FakePlayer) continue;
            // Every slot is checked, armour included. The contains check keeps a player listed
            // once even with equal stacks in several slots.
            for (EquipmentSlot slot : SLOTS) {
                var worn = player.getItemBySlot(slot);
                // The very same instance is the one true answer.
                if (worn == stack) return java.util.List.of(player);
                // matches compares item, count and components, so an equal copy counts as a use by
                // that player.
                if (!worn.isEmpty() && ItemStack.matches(worn, stack) && !users.contains(player))
                    users.add(player);
            }
        }
        // Empty when nobody has the stack equipped.
        return users;
    }

    /**
     * Re-apply the attribute modifiers of the player's equipment so gated
     * enchantments follow the player's talents. All of them end up transient.
     */
    static void refreshEquipmentAttributes(ServerPlayer player) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            // Remove what every enchantment on the item adds in this slot at its
            // stored level; the current modifiers are added back below.
            for (var tagged : stack.getTagEnchantments().entrySet())
                for (var effect : tagged.getKey().value().getEffects(EnchantmentEffectComponents.ATTRIBUTES)) {
                    // Removed at the stored level because the effective level may now be zero and
                    // produce no modifier to match.
                    AttributeInstance instance = player.getAttribute(effect.attribute());
                    if (instance != null)
                        instance.removeModifier(effect.getModifier(tagged.getIntValue(), slot).id());
                }
            stack.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = player.getAttribute(attribute);
                if (instance == null) return;
                // Removed first because adding a modifier whose id is already present is rejected.
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(modifier);
            });
        }
    }
}
