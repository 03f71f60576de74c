/*
 * Tests the mod's bridges to PMMO, Tide, Stardew Fishing, Serene Seasons, Shipping Bin, Village
 * Bounties, FTB Quests key bindings and Animal Husbandry, using the shared test host's player,
 * level and client. Mixin handlers are run directly through WorldJobsTest.call, with hand-built
 * event objects and callback infos in place of the injected call sites. Block tags are bound
 * through WorldJobsTest.tag. Several tests change static state (perk registry, seasons, key
 * mappings, tracked bounties, item requirements, Tide hooks) and put it back in finally blocks.
 */
package no.syrifen.simplepleasures.world;

import static no.syrifen.simplepleasures.world.WorldJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;
import com.li64.tide.data.rods.CustomRodManager;
import com.li64.tide.registries.TideItems;
import com.li64.tide.registries.entities.misc.fishing.*;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.platform.InputConstants;
import com.parzival000.villagebounties.client.BountyHudRenderer;
import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.*;
import harmonised.pmmo.core.*;
import harmonised.pmmo.events.impl.FishHandler;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;
import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.compat.*;
import no.syrifen.simplepleasures.compatmixin.pmmo.DoubleCatchXpMixin;
import no.syrifen.simplepleasures.compatmixin.shippingbin.ShippingTotalsMixin;
import no.syrifen.simplepleasures.compatmixin.stardew_fishing.TreasureProgressionMixin;
import no.syrifen.simplepleasures.compatmixin.village_bounties.BountyHudOffsetMixin;
import no.syrifen.simplepleasures.config.*;
import org.athisworkshop.animalhusbandry.config.ModConfig;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import sereneseasons.api.season.*;
import tfar.shippingbin.trades.Trade;

class CompatJobsTest {
	private final ServerPlayer player = TestHost.get().player();
	private final ServerLevel level = player.serverLevel();

	/** A bobber as Tide's mixin makes every vanilla one: a HookAccessor. */
	private static final class TideBobber extends FishingHook implements HookAccessor {
		/**
		 * Uses vanilla's player constructor with luck 0 and lure speed 0, which also sets this
		 * bobber as the player's fishing hook.
		 */
		TideBobber(Player player) {
			super(player, player.level(), 0, 0);
		}
	}

	/** Fishing XP PMMO pays for a catch, with DoubleCatchXpMixin wrapped around its handler. */
	private long fishingXp(FishingHook hook, ItemStack... drops) throws Exception {
		// XP is read before and after, so the result is only what this one catch paid, whatever
		// the player already had.
		long before = APIUtils.getXp("fishing", player);
		// Stands in for the wrapped original call: it forwards the event (args[0]) to PMMO's fish
		// handler, and the mixin decides when and how often to invoke it.
		Operation<Void> handle = args -> {
			FishHandler.handle((ItemFishedEvent) args[0]);
			return null;
		};
		// The event carries the drops, rod damage 1 and the given hook.
		call(DoubleCatchXpMixin.class, "simplepleasures$catchScope", new ItemFishedEvent(List.of(drops), 1, hook), handle);
		return APIUtils.getXp("fishing", player) - before;
	}

	@Test
	void doubleCatchAndTideHookFishingXp() throws Exception {
		FishingHook hook = new FishingHook(player, level, 0, 0);
		ItemStack cod = new ItemStack(Items.COD), extra = new ItemStack(Items.COD, 3);
		DoubleCatchXp.mark(hook, extra);
		// Marking extra as a doubled catch changes what the first catch pays.
		assertEquals(2 * 10, fishingXp(hook, cod, extra)); // the duplicate itself pays nothing
		// Unmarked, the same four fish pay 10 each, so the mark held for the first catch only.
		assertEquals(40, fishingXp(hook, cod, extra));
		ItemStack rod = new ItemStack(Items.FISHING_ROD);
		// Links the player to a Tide hook cast from rod, so a TideBobber can find which rod it
		// came from.
		HookAccessor.setHook(player, new TideFishingHook(player, rod));
		try {
			// Without a fitted hook, four fish pay the plain 4 × 10.
			assertEquals(40, fishingXp(new TideBobber(player), extra.copyWithCount(4)));
			CustomRodManager.setHook(rod, new ItemStack(TideItems.FISHING_HOOK));
			// A fitted Tide hook scales the catch by 1 + bonus, rounded; with a bonus of 0.25, 40
			// would become 50.
			assertEquals(Math.round(40 * (1 + ProgressionConfig.FISHING_HOOK_XP_BONUS.get())),
					fishingXp(new TideBobber(player), extra.copyWithCount(4)));
		} finally {
			// The Tide hook map is static, so it is emptied even when an assertion fails.
			HookAccessor.setHook(player, null);
		}
	}

	@Test
	void attributePerksReappliedAtLogin() {
		PerkRegistry perks = Core.get(LogicalSide.SERVER).getPerkRegistry();
		// The real attribute perk is kept and swapped back afterwards.
		var old = perks.perks.get("pmmo:attribute");
		List<Player> applied = new ArrayList<>();
		CompoundTag setting = new CompoundTag();
		setting.putString("perk", "pmmo:attribute");
		perks.registerPerk("pmmo:attribute", (p, tag) -> applied.add(p) ? null : null);
		perks.addSetting(EventType.SKILL_UP, setting);
		try {
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
			// Logging in must run the SKILL_UP perks exactly once for this player.
			assertEquals(List.of(player), applied);
		} finally {
			perks.settings.get(EventType.SKILL_UP).remove(setting);
			perks.perks.put("pmmo:attribute", old);
		}
	}

	@Test
	void seasonsAndGreenhouseGrowth() {
		tag("sereneseasons:summer_crops", "wheat");
		tag("sereneseasons:greenhouse_glass", "glass");
		BlockState wheat = Blocks.WHEAT.defaultBlockState();
		// x 5500 keeps this column apart from the 5000-5400 positions WorldJobsTest builds at.
		BlockPos pos = new BlockPos(5500, 64, 0);
		try {
			SeasonHelper.setSeason(level, Season.WINTER);
			assertEquals("winter", Seasons.current(level));
			assertTrue(Seasons.isSeasonalCrop(wheat) && !Seasons.isSeasonalCrop(Blocks.DIRT.defaultBlockState()));
			assertFalse(Seasons.growsIn(wheat, "winter"));
			// Wheat is bound only to summer crops, so in winter it may not grow in the open.
			assertFalse(SeasonalGrowth.allowed(level, pos, wheat));
			// Glass three blocks above the crop counts as greenhouse cover and lifts the season
			// limit.
			level.setBlock(pos.above(3), Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
			assertTrue(SeasonalGrowth.allowed(level, pos, wheat));
			SeasonHelper.setSeason(level, Season.SUMMER);
			// pos.east() has no glass over it, so this passes on the season alone.
			assertTrue(Seasons.growsIn(wheat, "summer") && SeasonalGrowth.allowed(level, pos.east(), wheat));
		} finally {
			// Dropping the level's season entry and binding both tags to no blocks leaves the
			// state as before.
			SeasonHelper.SEASONS.remove(level.dimension());
			tag("sereneseasons:summer_crops");
			tag("sereneseasons:greenhouse_glass");
		}
	}

	private void fishRewards(String end) throws Exception {
		// Runs the begin or end handler placed around the reward hand-out, with accuracy 1.0, a
		// treasure catch, no tool and no callback info.
		call(TreasureProgressionMixin.class, end, player, 1.0, true, ItemStack.EMPTY, null);
	}

	private List<String> treasure(long fishingLevel, ItemStack... loot) throws Exception {
		APIUtils.setLevel("fishing", player, fishingLevel);
		// Pre-filled, mutable return value, as if the loot roll had produced exactly these stacks.
		var cir = new CallbackInfoReturnable<List<ItemStack>>("getTreasureChestLoot", false, new ArrayList<>(List.of(loot)));
		fishRewards("begin");
		// Balancing runs between begin and end, as inside the reward hand-out; golden is false
		// here.
		call(TreasureProgressionMixin.class, "balance", level, false, cir);
		fishRewards("end");
		// Each stack becomes "count id" so whole results can be compared as lists.
		return cir.getReturnValue().stream().map(s -> s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem())).toList();
	}

	@Test
	void treasureAndGoldenChestsFollowFishingLevel() throws Exception {
		ItemStack iron = new ItemStack(Items.IRON_INGOT, 30);
		// At fishing level 5, 30 iron is cut down to 11.
		assertEquals(List.of("11 minecraft:iron_ingot"), treasure(5, iron.copy()));
		// Below level 3 diamonds become iron, capped together with the other iron.
		assertEquals(List.of("4 minecraft:iron_ingot", "1 minecraft:iron_ingot"),
				treasure(2, iron.copy(), new ItemStack(Items.DIAMOND, 3)));
		// Vanilla's constructor sets this hook as player.fishing, which is how the begin handler
		// reaches its attachment.
		FishingHookAttachment data = FishingHookAttachment.get(new FishingHook(player, level, 0, 0));
		for (long fishingLevel : new long[] {8, 9}) {
			APIUtils.setLevel("fishing", player, fishingLevel);
			// A rolled golden chest (true) is kept only from fishing level 9: level 8 clears it,
			// level 9 keeps it.
			call(TreasureProgressionMixin.class, "gateGolden", data, true, player);
			assertEquals(fishingLevel == 9, data.hasGoldenChest());
		}
		APIUtils.setLevel("fishing", player, 8);
		fishRewards("begin");
		fishRewards("end");
		assertFalse(data.hasGoldenChest()); // cleared before the rewards below level 9
		// Unhooks the hook made above so later tests don't find a fishing player.
		player.fishing = null;
	}

	@Test
	void shippingTotalCountsWholeTrades() throws Exception {
		// One trade takes 3 wheat and gives 2 emeralds.
		Trade trade = new Trade(new Trade.Input(Items.WHEAT, 3), new ItemStack(Items.EMERALD, 2), Optional.empty());
		// The player lookup handler must return the online player for its UUID.
		assertSame(player, call(ShippingTotalsMixin.class, "player", player.server.getPlayerList(), player.getUUID()));
		call(ShippingTotalsMixin.class, "output", trade);
		Object[] args = {10, "wheat", 20, "emerald"};
		// The cast passes the array as one argument, not as spread varargs; the handler rewrites
		// it in place.
		call(ShippingTotalsMixin.class, "total", (Object) args);
		assertEquals(3 * 2, args[2]); // 10 wheat make 3 trades
	}

	@Test
	void hudOffsetsQuestKeyAndFishingTooltips() throws Exception {
		Minecraft mc = Minecraft.getInstance();
		KeyMapping[] mappings = mc.options.keyMappings;
		// Key code -1 starts the quests mapping unbound, so the check below shows the tick bound
		// it.
		KeyMapping quests = new KeyMapping("key.ftbquests.quests", -1, "key.categories.ftbquests");
		mc.options.keyMappings = Arrays.copyOf(mappings, mappings.length + 1);
		mc.options.keyMappings[mappings.length] = quests;
		Item rod = Items.FISHING_ROD;
		try {
			mc.player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200));
			GuiGraphics g = new GuiGraphics();
			mc.gui.render(g, 0);
			// Vanilla places the first effect icon at y 1; the configured offset moves it down.
			assertEquals(1 + ClientConfig.EFFECT_HUD_OFFSET.get(), g.blitRects.get(0)[1]);

			// With the applied flag cleared, the next client tick binds the quests key to the
			// configured key.
			ClientConfig.QUEST_KEY_APPLIED.set(false);
			mc.tick();
			assertEquals(InputConstants.getKey(ClientConfig.QUEST_KEY.get()), quests.getKey());

			BountyHudRenderer.TRACKED.add("Bounty");
			// Shift before rendering and restore after, as the mixin wraps the bounty HUD draw.
			call(BountyHudOffsetMixin.class, "simplepleasures$shiftDown", g, null);
			BountyHudRenderer.render(g);
			call(BountyHudOffsetMixin.class, "simplepleasures$restore", g, null);
			assertEquals(4 + ClientConfig.BOUNTY_HUD_OFFSET.get(), g.textPositions.get(g.texts.indexOf("Bounty"))[1]);
			// Depth 0 shows the restore undid exactly the shift's pose push.
			assertEquals(0, g.pose().depth());

			assertEquals(List.of("Bonus fishing XP"), tooltip(TideItems.FISHING_HOOK));
			// The rod now needs fishing level 5 to use.
			APIUtils.registerRequirement(BuiltInRegistries.ITEM.getKey(rod), ReqType.USE, Map.of("fishing", 5L));
			APIUtils.setLevel("fishing", player, 4);
			// At level 4 the rod gets no tooltip line; at 5 it gets the reached line.
			assertEquals(List.of(), tooltip(rod));
			APIUtils.setLevel("fishing", player, 5);
			assertEquals(List.of("Fishing level 5 reached"), tooltip(rod));
		} finally {
			mc.options.keyMappings = mappings;
			mc.player.removeAllEffects();
			BountyHudRenderer.TRACKED.clear();
			// An empty requirement map undoes the rod requirement.
			APIUtils.registerRequirement(BuiltInRegistries.ITEM.getKey(rod), ReqType.USE, Map.of());
		}
	}

	/**
	 * Posts a tooltip event with an empty line list for the client player and returns only what
	 * listeners added, as plain strings.
	 */
	private static List<String> tooltip(Item item) {
		List<Component> lines = new ArrayList<>();
		NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), Minecraft.getInstance().player, lines,
				TooltipFlag.NORMAL, Item.TooltipContext.EMPTY));
		return lines.stream().map(Component::getString).toList();
	}

	@Test
	void animalCareBridge() {
		Cow cow = new Cow(EntityType.COW, level);
		ModConfig config = ModConfig.INSTANCE;
		assertFalse(AnimalCare.read(cow).domesticated());
		assertTrue(AnimalCare.domesticate(cow));
		// domesticate reports true only the first time; a second call changes nothing.
		assertFalse(AnimalCare.domesticate(cow));
		assertEquals(config.domesticationBaseHappiness, AnimalCare.read(cow).happiness());
		// addHappiness returns what was actually added after the cap; with base 50 and max 100,
		// adding 1000 returns 50.
		assertEquals(config.maxHappiness - config.domesticationBaseHappiness, AnimalCare.addHappiness(cow, 1000));
		ModAttachments.getCareData(cow).isSick = true;
		// Rancher care cures a sick animal and reports that it did something.
		assertTrue(AnimalCare.rancherCare(cow));
		assertFalse(AnimalCare.read(cow).sick());
		assertEquals(ModAttachments.getGenetics(cow).animalId, AnimalCare.animalId(cow));
		assertTrue(AnimalCare.setConstitution(cow, 0.75f));
		assertEquals(0.75f, AnimalCare.constitution(cow));
	}
}
