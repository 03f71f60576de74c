/*
 * Tests the mod's world jobs: vein mining, tree felling, area tilling, recorded stem fruit, golem
 * targeting, village farm hydration and loading of legacy MCA villagers. Most tests drive the real
 * break or use paths on the shared host's player, then tick the server so queued multi-block work
 * runs before checking the blocks. A static break listener stands in for PMMO's break XP and can
 * cancel one position. The static call and tag helpers are also used by CompatJobsTest.
 */
package no.syrifen.simplepleasures.world;

import static org.junit.jupiter.api.Assertions.*;

import harmonised.pmmo.api.APIUtils;
import java.lang.reflect.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.compat.*;
import no.syrifen.simplepleasures.compatmixin.adjacenthydration.VillageFarmHydrationMixin;
import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.farming.GrownFruit;
import no.syrifen.simplepleasures.mastery.Talent;
import no.syrifen.simplepleasures.mining.MultiBlockAction;
import no.syrifen.simplepleasures.mixin.LegacyMcaMixin;
import net.puffish.skillsmod.api.SkillsAPI;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import standin.Host;

class WorldJobsTest {
	/** XP PMMO pays per broken block while set; a break at cancelAt is then cancelled. */
	private static long breakXp;
	/**
	 * Tests that switch the skill must set it back to mining.
	 */
	private static String breakSkill = "mining";
	/**
	 * Null means no break is cancelled, because a position never equals null.
	 */
	private static BlockPos cancelAt;

	static {
		// Registered once per class load; breakXp 0 keeps it from paying outside tests that set
		// it.
		NeoForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> {
			if (breakXp > 0) APIUtils.addXp(breakSkill, e.getPlayer(), breakXp);
			if (e.getPos().equals(cancelAt)) e.setCanceled(true);
		});
	}

	private final Host host = TestHost.get();
	private final ServerPlayer player = host.player();
	private final ServerLevel level = player.serverLevel();

	/** Runs a mixin's static handler as the applied mixin would. */
	static Object call(Class<?> mixin, String name, Object... args) throws Exception {
		for (Method m : mixin.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				// Handlers are usually private, so access checks are turned off first.
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Binds the tag to the given block ids; called with none it leaves the tag empty, which tests
	 * use to undo.
	 */
	static void tag(String tag, String... blocks) {
		BuiltInRegistries.BLOCK.bindTagEntries(TagKey.create(Registries.BLOCK, ResourceLocation.parse(tag)), List.of(blocks));
	}

	private void set(BlockPos pos, Block block) {
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	private ItemStack hold(Item item, long sneaking) {
		// Survival mode, since creative breaks cost the tool no durability.
		player.setGameMode(GameType.SURVIVAL);
		// Sneaking comes as a long so it fits the long[][] case tables; 1 means sneaking.
		player.setShiftKeyDown(sneaking == 1);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		// Returns the stack now in hand, so the test can read the damage it takes.
		return player.getMainHandItem();
	}

	@Test
	void veinMiningAtMining9() {
		tag("c:ores", "iron_ore", "deepslate_iron_ore", "coal_ore");
		tag("c:ores/iron", "iron_ore", "deepslate_iron_ore");
		tag("mineable/pickaxe", "iron_ore", "deepslate_iron_ore", "coal_ore");
		BlockPos c = new BlockPos(5000, 64, 0);
		// Three iron blocks chained from c's east face, including one diagonal step up.
		List<BlockPos> vein = List.of(c.east(), c.east(2), c.east(2).above());
		// Level 8 is too low and sneaking turns vein mining off; only level 9 standing clears the
		// vein.
		long[][] cases = {{8, 0, 3}, {9, 1, 3}, {9, 0, 0}}; // mining level, sneaking, vein blocks left
		try {
			for (long[] k : cases) {
				set(c, Blocks.IRON_ORE);
				// Every case rebuilds the same blocks, since the previous case may have broken
				// them.
				vein.forEach(p -> set(p, Blocks.IRON_ORE));
				set(c.east(), Blocks.DEEPSLATE_IRON_ORE); // shares c:ores/iron
				set(c.north(), Blocks.COAL_ORE);
				set(c.west(2), Blocks.IRON_ORE); // not connected
				APIUtils.setLevel("mining", player, k[0]);
				ItemStack pick = hold(Items.IRON_PICKAXE, k[1]);
				breakXp = 5;
				long xp = APIUtils.getXp("mining", player);
				assertTrue(player.gameMode.destroyBlock(c));
				// The vein breaks run on a server tick, not inside destroyBlock.
				host.server.tickServer();
				assertEquals(k[2], vein.stream().filter(p -> !level.getBlockState(p).isAir()).count());
				// One damage per block broken: 4 when c and all three vein blocks go, 1 when only
				// c does.
				assertEquals(4 - k[2], pick.getDamageValue());
				// Coal is in c:ores but not c:ores/iron, and the west block touches nothing, so
				// neither may be mined.
				assertTrue(level.getBlockState(c.north()).is(Blocks.COAL_ORE) && level.getBlockState(c.west(2)).is(Blocks.IRON_ORE));
				// The first block pays in full, each further block one less (FellingXpCap).
				if (k[2] == 0) assertEquals(5 + 4 + 3 + 2, APIUtils.getXp("mining", player) - xp);
			}
		} finally {
			breakXp = 0;
			player.setShiftKeyDown(false);
		}
	}

	@Test
	void treeActionBreaksLogsUpToItsLimit() {
		BlockPos base = new BlockPos(5400, 64, 0);
		for (int y = 1; y <= 5; y++) set(base.above(y), Blocks.OAK_LOG);
		ItemStack axe = hold(Items.IRON_AXE, 0);
		long xp = APIUtils.getXp("foraging", player);
		breakSkill = "foraging";
		breakXp = 5;
		// Log 2 will have its break cancelled and log 1 is protected, so the action must skip
		// both.
		cancelAt = base.above(2);
		level.protectedBlocks.add(base.above(1));
		try (MultiBlockAction action = new MultiBlockAction(player, "foraging", 3)) {
			// Only one action may be open at once.
			assertThrows(IllegalStateException.class, () -> new MultiBlockAction(player, "foraging", 3));
			assertFalse(action.breakNext(base.above(1))); // may not interact
			assertFalse(action.breakNext(base.above(2))); // cancelled: its XP is dropped
			assertTrue(action.breakNext(base.above(3)));
			assertTrue(action.breakNext(base.above(4)));
			assertFalse(action.breakNext(base.above(5))); // limit 3 counts the first log
		} finally {
			level.protectedBlocks.clear();
			breakXp = 0;
			breakSkill = "mining";
			cancelAt = null;
		}
		assertFalse(MultiBlockAction.active());
		// Only logs 3 and 4 pay, 4 and then 3, one less each as in vein mining; the refused and
		// cancelled logs add nothing.
		assertEquals(4 + 3, APIUtils.getXp("foraging", player) - xp);
		// One damage per log actually broken.
		assertEquals(2, axe.getDamageValue());
	}

	@Test
	void areaTilling() {
		BlockPos c = new BlockPos(5100, 64, 0);
		// Level 9 tills 3x3, sneaking or level 8 tills only the clicked tile, and the talent case
		// tills 5x5.
		long[][] cases = {{9, 0, 9}, {9, 1, 1}, {8, 0, 1}, {8, 0, 25}}; // farming level, sneaking, tiles tilled
		var mastery = SkillsAPI.getCategory(SimplePleasures.id("mastery")).orElseThrow();
		try {
			for (long[] k : cases) {
				if (k[2] == 25) { // the FARMING talent tills its configured radius (2: 5x5) at any level
					mastery.unlock(player);
					mastery.getSkill(Talent.FARMING.id()).orElseThrow().unlock(player);
				}
				// Resets the whole 5x5 to dirt each case.
				BlockPos.betweenClosed(c.offset(-2, 0, -2), c.offset(2, 0, 2)).forEach(p -> set(p, Blocks.DIRT));
				APIUtils.setLevel("farming", player, k[0]);
				ItemStack hoe = hold(Items.IRON_HOE, k[1]);
				var ctx = new UseOnContext(level, player, InteractionHand.MAIN_HAND, hoe,
						new BlockHitResult(Vec3.atCenterOf(c), Direction.UP, c, false));
				// Runs the hoe's tilling as a real use (not simulated) so the mod's hook sees it,
				// then places the tilled block.
				level.setBlock(c, level.getBlockState(c).getToolModifiedState(ctx, ItemAbilities.HOE_TILL, false), Block.UPDATE_ALL);
				// Extra tiles are tilled on the server tick.
				host.server.tickServer();
				assertEquals(k[2], BlockPos.betweenClosedStream(c.offset(-2, 0, -2), c.offset(2, 0, 2))
						.filter(p -> level.getBlockState(p).is(Blocks.FARMLAND)).count());
				assertEquals(k[2] - 1, hoe.getDamageValue()); // one per extra tile
			}
		} finally {
			player.setShiftKeyDown(false);
			// Clears the category and skill unlocks so the talent doesn't carry over into other
			// tests.
			mastery.unlocked.clear();
			mastery.streamSkills().forEach(skill -> skill.unlocked.clear());
		}
	}

	@Test
	void stemRecordsTheFruitItGrows() {
		BlockPos stem = new BlockPos(5200, 64, 0);
		// Farmland under the stem and all four neighbours, so the fruit may grow on any side.
		for (BlockPos p : List.of(stem, stem.north(), stem.south(), stem.east(), stem.west())) set(p.below(), Blocks.FARMLAND);
		GrownFruit fruit = GrownFruit.get(level);
		level.setBlock(stem, Blocks.MELON_STEM.defaultBlockState().setValue(StemBlock.AGE, 6), Block.UPDATE_ALL);
		for (int tick = 0; tick < 2; tick++) {
			BlockState state = level.getBlockState(stem);
			state.getBlock().randomTick(state, level, stem, level.random);
			// Records fruit grown by this tick, as the stem mixin does.
			GrownFruit.grewFrom(level, stem); // what StemFruitMixin runs after each random tick
		}
		// The attached stem faces the fruit it grew.
		BlockPos grown = stem.relative(level.getBlockState(stem).getValue(AttachedStemBlock.FACING));
		assertTrue(level.getBlockState(grown).is(Blocks.MELON) && fruit.contains(grown));
		set(stem.above(), Blocks.MELON);
		// A melon placed by hand is not recorded as grown.
		assertFalse(fruit.contains(stem.above()));
		// Removes the record so it doesn't carry into other tests.
		fruit.clear(grown);
	}

	@Test
	void golemsTargetOnlyRecentlyViolentPlayers() {
		int ticks = player.tickCount;
		try {
			player.setLastHurtMob(new Cow(EntityType.COW, level));
			// Hitting a cow does not count as violent.
			assertFalse(GolemRules.recentlyViolent(player));
			player.setLastHurtMob(new IronGolem(EntityType.IRON_GOLEM, level));
			assertTrue(GolemRules.recentlyViolent(player));
			player.setLastHurtMob(new Villager(level));
			// The hit time is the player's tick count when set, so 600 ticks later still counts
			// and 601 no longer does.
			player.tickCount += 600;
			assertTrue(GolemRules.recentlyViolent(player));
			player.tickCount++;
			assertFalse(GolemRules.recentlyViolent(player));
		} finally {
			player.tickCount = ticks;
			player.setLastHurtMob(null);
		}
	}

	private boolean hydrated(BlockPos farm) throws Exception {
		// Starts as not hydrated; the handler may set it true.
		var cir = new CallbackInfoReturnable<Boolean>("isNearWater", true, false);
		call(VillageFarmHydrationMixin.class, "simplepleasures$villageFarms", level, farm, cir);
		return cir.getReturnValueZ();
	}

	@Test
	void villageFarmHydration() throws Exception {
		BlockPos farm = new BlockPos(5300, 64, 0);
		// Four blocks away sideways at the same height, or one above, is in range.
		BlockPos[] near = {farm.offset(4, 0, -4), farm.offset(-4, 1, 0)};
		// Water one block too far sideways, one below and two above: none of these may hydrate the
		// farm.
		for (BlockPos w : new BlockPos[] {farm.offset(5, 0, 0), farm.offset(0, -1, 1), farm.offset(0, 2, 1)}) set(w, Blocks.WATER);
		level.villages.add(farm);
		try {
			assertFalse(hydrated(farm));
			for (BlockPos w : near) {
				set(w, Blocks.WATER);
				assertTrue(hydrated(farm));
				set(w, Blocks.AIR);
			}
			set(near[0], Blocks.WATER);
			level.villages.remove(farm);
			// The same water no longer counts once the farm is outside any village.
			assertFalse(hydrated(farm)); // water, but no village
		} finally {
			level.villages.remove(farm);
		}
	}

	@Test
	void legacyMcaVillagersLoadAsVanilla() throws Exception {
		Field cache = LegacyMca.class.getDeclaredField("mcaLoaded");
		cache.setAccessible(true);
		try {
			for (boolean mca : new boolean[] {false, true}) {
				if (mca) ModList.get().addLoaded("mca");
				// Clears LegacyMca's cached mod check so each pass reads the mod list again.
				cache.set(null, null);
				CompoundTag tag = new CompoundTag();
				tag.putString("id", "mca:female_villager");
				tag.put("Brain", new CompoundTag());
				// Without MCA the handler turns the entity into a vanilla villager and drops its
				// Brain; with MCA it leaves the tag as it is.
				call(LegacyMcaMixin.class, "convertLegacyMca", tag, null);
				assertEquals(mca ? "mca:female_villager" : "minecraft:villager", tag.getString("id"));
				assertEquals(mca, tag.contains("Brain"));
				assertEquals(!mca, EntityType.by(tag).orElse(null) == EntityType.VILLAGER);
			}
		} finally {
			// Unmarks MCA and clears the cache so other tests see the default.
			ModList.get().removeLoaded("mca");
			cache.set(null, null);
		}
	}
}
