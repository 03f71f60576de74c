/*
 * Exercises the Mastery skill category by posting NeoForge events and calling the mod's Mastery
 * classes against the test host's server player, with the client's local player used for
 * client-side checks. reset runs before and after every test, so each one starts with locked
 * skills, empty category and PMMO experience, and resynced effects. It also clears a 7 by 5 by 7
 * box of air around AT and restores full health, an empty main hand and no horizontal collision.
 * Most talent checks go through withAndWithout, which runs one assertion block twice, first
 * without the talent and then with it. Tests that change config values or tag bindings put the
 * previous values back in finally blocks so later tests see the shipped settings.
 */
package no.syrifen.simplepleasures.mastery;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.core.Core;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.puffish.skillsmod.api.*;
import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.config.ClientCategoryConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;
import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.client.*;
import no.syrifen.simplepleasures.compatmixin.animalhusbandry.InheritedConstitutionMixin;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;
import org.junit.jupiter.api.*;

// Each test starts with the shipped Mastery category locked, no PMMO XP and no talents.
class MasteryTest {
	/**
	 * Anchor for every block edit and player placement here; reset clears from one block below it
	 * to three above, and three blocks out on each horizontal side.
	 */
	static final BlockPos AT = new BlockPos(700, 64, 700);
	final standin.Host host = TestHost.get();
	/**
	 * The client-side player, read once per test instance; ActiveTalents, FreeClimbing and the
	 * client UI checks read it, while server effects are asserted on player.
	 */
	final LocalPlayer local = Minecraft.getInstance().player;
	ServerPlayer player;
	Category category;

	/**
	 * Runs both before and after, so state left by a test, including a talent granted in
	 * withAndWithout's second pass, is gone before the next test starts.
	 */
	@BeforeEach
	@AfterEach
	void reset() {
		player = host.player();
		category = SkillsAPI.getCategory(PuffishMastery.CATEGORY).get();
		// The unlocked sets are emptied directly rather than through lock calls;
		// MasteryEffects.resync runs after all of them so it sees the emptied state.
		category.unlocked.clear();
		category.streamSkills().forEach(s -> s.unlocked.clear());
		category.getExperience().get().totals.clear();
		Core.get(LogicalSide.SERVER).xpOf(player.getUUID()).clear();
		MasteryEffects.resync(player);
		for (BlockPos p : BlockPos.betweenClosed(AT.offset(-3, -1, -3), AT.offset(3, 3, 3))) set(p, Blocks.AIR);
		player.setHealth(20);
		hold(ItemStack.EMPTY);
		player.setOnGround(true);
		// The free-climbing test sets collision to true; clearing it here keeps the next test from
		// inheriting it.
		player.horizontalCollision = false;
		player.setPos(AT.getX() + 0.5, AT.getY(), AT.getZ() + 0.5);
	}

	/**
	 * Returns the same event after all handlers have run, so callers can assert on fields the
	 * handlers changed, such as cancellation or a new speed.
	 */
	static <E extends Event> E post(E e) { return EVENT_BUS.post(e); }

	void set(BlockPos p, Block b) { set(p, b.defaultBlockState()); }

	/**
	 * immutable() matters because BlockPos.betweenClosed reuses one mutable position across
	 * iterations; flag 3 notifies neighbours and sends the change to clients.
	 */
	void set(BlockPos p, BlockState b) { player.level().setBlock(p.immutable(), b, 3); }

	static ItemStack stack(Item item) { return new ItemStack(item); }

	void hold(ItemStack stack) { player.setItemInHand(MAIN_HAND, stack); }

	Skill skill(String id) { return category.getSkill(id).get(); }

	/**
	 * The category itself is unlocked first, then each talent's skill by its id, in argument
	 * order.
	 */
	void grant(Talent... talents) {
		category.unlock(player);
		for (Talent t : talents) skill(t.id()).unlock(player);
	}

	/**
	 * The false pass runs first; reset before each pass clears the previous pass's blocks, talents
	 * and health, but entities such as mounts or cows spawned by the caller stay in place.
	 */
	void withAndWithout(Talent talent, java.util.function.Consumer<Boolean> check) {
		for (boolean has : new boolean[] {false, true}) {
			reset();
			if (has) grant(talent);
			check.accept(has);
		}
	}

	/**
	 * Registers a plain Item under the id when nothing is there yet, so the id resolves whether or
	 * not that mod registered it.
	 */
	static ItemStack item(String id) { return stack(registered(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()))); }

	/**
	 * Looks the key up first and registers value only when it is missing, so a second call with
	 * the same id returns the first entry; the caller builds value either way.
	 */
	static <T> T registered(Registry<T> registry, String id, T value) {
		var key = ResourceLocation.parse(id);
		return registry.containsKey(key) ? registry.get(key) : Registry.register(registry, key, value);
	}

	@Test
	void unlockAndMasteryXp() {
		// With four skills already at 10, combat alone decides the unlock: 9,000 XP is level 9,
		// and the extra 1,000 below brings it to 10.
		for (String s : List.of("farming", "foraging", "mining", "fishing")) APIUtils.setLevel(s, player, 10);
		APIUtils.addXp("combat", player, 9_000); // level 9: still locked, XP not banked
		assertFalse(Mastery.isUnlocked(player));
		// Counting messages before the unlock lets the assertion below look only at what the
		// unlock sent.
		int before = player.received.size();
		APIUtils.addXp("combat", player, 1_000);
		assertTrue(Mastery.isUnlocked(player));
		Mastery.checkUnlock(player); // no second message
		assertEquals(List.of("Mastery unlocked!"), player.received.subList(before, player.received.size()).stream().map(Component::getString).toList());
		// Both config values are saved here and restored in finally, since the assertions below
		// change them.
		double multiplier = ProgressionConfig.MASTERY_XP_MULTIPLIER.get();
		var skills = ProgressionConfig.MASTERY_SKILLS.get();
		try {
			ProgressionConfig.MASTERY_XP_MULTIPLIER.set(0.5);
			// At multiplier 0.5, 150 mining XP gives 75 Mastery XP; the 150 smithing XP adds
			// nothing, so the total stays 75.
			APIUtils.addXp("mining", player, 150);
			APIUtils.addXp("smithing", player, 150); // not a Mastery skill
			assertEquals(75, category.getExperience().get().getTotal(player));
			ProgressionConfig.MASTERY_SKILLS.set(List.of());
			assertFalse(Mastery.meetsRequirement(player, "", -1)); // no skills: never met
		} finally {
			ProgressionConfig.MASTERY_XP_MULTIPLIER.set(multiplier);
			ProgressionConfig.MASTERY_SKILLS.set(skills);
		}
	}

	@Test
	void rewardsTalentsAndResync() {
		for (Talent t : Talent.values()) assertEquals(t.isRoot(), skill(t.id()).root);
		grant(Talent.FORAGING);
		// One grant shows up on both sides: a movement speed modifier on the server player and the
		// active flag on the client player.
		assertNotNull(player.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(MasteryEffects.FORAGING_SPEED));
		assertTrue(ActiveTalents.has(local, Talent.FORAGING));
		category.lock(player);
		assertFalse(player.getTags().contains("sp_mastery_foraging"));
		assertFalse(ActiveTalents.has(local, Talent.FORAGING));
		category.unlock(player);
		// Each of these four events must restore tags from held talents. Before each post the held
		// foraging tag is removed and an unheld cheat-death tag is added; afterwards
		// sp_mastery_foraging is the only sp_mastery_ tag left.
		for (var event : List.of(new PlayerEvent.PlayerLoggedInEvent(player), new PlayerEvent.Clone(player, player, true),
				new PlayerEvent.PlayerRespawnEvent(player, false), new OnDatapackSyncEvent(host.server.getPlayerList(), null))) {
			player.removeTag("sp_mastery_foraging");
			player.addTag("sp_mastery_cheat_death"); // not held
			post(event);
			assertEquals(List.of("sp_mastery_foraging"), player.getTags().stream().filter(t -> t.startsWith("sp_mastery_")).toList());
		}
	}

	@Test
	void passiveTalents() {
		withAndWithout(Talent.SUREFOOTED, has -> {
			// A 10-block fall at multiplier 1 costs 7 health without the talent, taking it from 20
			// to 13, and nothing with it.
			player.causeFallDamage(10, 1, player.damageSources().fall());
			assertEquals(has ? 20 : 13, player.getHealth());
		});
		withAndWithout(Talent.AMPHIBIOUS, has -> {
			set(AT.above(), Blocks.WATER);
			assertEquals(has, post(new LivingBreatheEvent(player, false, 1, 4)).canBreathe());
		});
		withAndWithout(Talent.AQUATIC_EXPERTISE, has -> {
			set(AT, Blocks.WATER);
			set(AT.above(), Blocks.WATER);
			// Submerged and off the ground: with the talent the expected speed is 5 divided by the
			// submerged mining speed attribute, and without it the event keeps its original 1.
			player.setOnGround(false);
			var event = post(new PlayerEvent.BreakSpeed(player, Blocks.STONE.defaultBlockState(), 1f, AT.below()));
			assertEquals(has ? 5 / player.getAttributeValue(Attributes.SUBMERGED_MINING_SPEED) : 1, event.getNewSpeed(), 1e-4);
		});
		withAndWithout(Talent.DEADLY_PRECISION, has ->
			assertEquals(has ? 2f : 1.5f, post(new CriticalHitEvent(player, player, 1.5f, true)).getDamageMultiplier()));
		withAndWithout(Talent.UNBREAKABLE, has -> {
			assertEquals(has, MasteryPassives.isUnbreakable(player, stack(Items.IRON_SHOVEL)));
			// The sword stays breakable even with the talent.
			assertFalse(MasteryPassives.isUnbreakable(player, stack(Items.IRON_SWORD)));
		});
		withAndWithout(Talent.FISHING, has -> assertEquals(has ? 1 : 0, player.getAttributeValue(MasteryAttributes.SWIM_BONUS)));
	}

	@Test
	void hoeHarvestAndExcavator() {
		withAndWithout(Talent.FARMING, has -> {
			// Two melons two blocks apart, each with an attached stem on its north side facing
			// south toward it.
			for (BlockPos fruit : new BlockPos[] {AT, AT.east(2)}) {
				set(fruit, Blocks.MELON);
				set(fruit.north(), Blocks.ATTACHED_MELON_STEM.defaultBlockState().setValue(AttachedStemBlock.FACING, Direction.SOUTH));
			}
			hold(stack(Items.IRON_HOE));
			// Only the melon at AT is right-clicked with a hoe; with FARMING the event is
			// cancelled and the other melon is harvested too, leaving air at AT.east(2).
			var event = post(new PlayerInteractEvent.RightClickBlock(player, MAIN_HAND, AT,
					new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false)));
			assertEquals(has, event.isCanceled());
			assertEquals(has, player.level().getBlockState(AT.east(2)).isAir());
		});
		// Without this binding, stone would not count as mineable with a pickaxe in the host
		// registry; the finally block empties the tag again.
		BuiltInRegistries.BLOCK.bindTagEntries(BlockTags.MINEABLE_WITH_PICKAXE, List.of("minecraft:stone")); // vanilla data the host lacks
		try {
			withAndWithout(Talent.MINING, has -> {
				// A 3x3 stone wall in the x-y plane centred on AT.
				for (BlockPos p : BlockPos.betweenClosed(AT.offset(-1, -1, 0), AT.offset(1, 1, 0))) set(p, Blocks.STONE);
				player.setPos(AT.getX() + 0.5, AT.getY(), AT.getZ() - 2.5); // facing the wall
				hold(stack(Items.IRON_PICKAXE));
				// Only the centre block's break is posted and it is cleared by hand; one server
				// tick lets any queued area break run, so the corner at +1,+1 is gone only with
				// MINING.
				post(new BlockEvent.BreakEvent(player.level(), AT, Blocks.STONE.defaultBlockState(), player));
				set(AT, Blocks.AIR);
				host.server.tickServer();
				assertEquals(has, player.level().getBlockState(AT.offset(1, 1, 0)).isAir());
			});
		} finally {
			BuiltInRegistries.BLOCK.bindTagEntries(BlockTags.MINEABLE_WITH_PICKAXE, List.of());
		}
	}

	@Test
	void mightyMiner() {
		int size = ProgressionConfig.MIGHTY_MINER_STACK.get();
		try {
			ProgressionConfig.MIGHTY_MINER_STACK.set(96); // 128 can't be saved: disabled
			// Posting ServerStartedEvent makes the mod pick up the new stack size; the finally
			// block posts it again after restoring the old one.
			post(new ServerStartedEvent(host.server));
			withAndWithout(Talent.MIGHTY_MINER, has ->
				assertEquals(has ? 96 : 64, MightyMiner.inventoryLimit(player, stack(Items.COBBLESTONE), 64)));
			// The talent is still granted from withAndWithout's second pass, so slot 0 can hold
			// 96. Locking the skill caps that slot at 64 while the inventory keeps all 96, with
			// the extra 32 in other slots.
			player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 96));
			skill("mighty_miner").lock(player);
			assertEquals(64, player.getInventory().getItem(0).getCount());
			assertEquals(96, player.getInventory().countItem(Items.COBBLESTONE));
		} finally {
			player.getInventory().clearContent();
			ProgressionConfig.MIGHTY_MINER_STACK.set(size);
			post(new ServerStartedEvent(host.server));
		}
	}

	@Test
	void bornToRideAndCheatDeath() {
		var pig = new Pig(player.level());
		player.level().addFreshEntity(pig);
		player.startRiding(pig, true);
		withAndWithout(Talent.BORN_TO_RIDE, has ->
			assertEquals(has, pig.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(MountedSpeed.ID) != null));
		player.stopRiding();
		pig.discard();
		withAndWithout(Talent.CHEAT_DEATH, has -> {
			// 100 generic damage kills without the talent; with it the player is left at 1 health
			// and given the exhaustion effect.
			player.hurt(player.damageSources().generic(), 100);
			assertEquals(has ? 1 : 0, player.getHealth());
			assertEquals(has, player.getEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION) != null);
		});
		// The talent is still held from the second pass, but the save just used started the
		// cooldown, so this death goes through.
		assertFalse(post(new LivingDeathEvent(player, player.damageSources().generic())).isCanceled()); // cooling down
		// Setting the ready time to 0 ends the cooldown, and syncEffect then removes the
		// exhaustion effect.
		player.setData(MasteryRegistries.CHEAT_DEATH_READY_AT, 0L);
		CheatDeath.syncEffect(player);
		assertNull(player.getEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION));
		// Even with the cooldown over, a death from genericKill damage is not cancelled.
		assertFalse(post(new LivingDeathEvent(player, player.damageSources().genericKill())).isCanceled());
	}

	@Test
	void excavatorKeyClimbPayloadAndFreeClimber() {
		withAndWithout(Talent.FREE_CLIMBER, has -> {
			// Collision is set on both the client and server players so the server tick and the
			// client check see the same wall.
			local.horizontalCollision = player.horizontalCollision = true;
			FreeClimbing.setHoldingJump(player, true);
			player.fallDistance = 5;
			// With the talent, a server tick while holding jump against a wall resets the 5-block
			// fall distance to 0.
			post(new PlayerTickEvent.Pre(player));
			assertEquals(has ? 0 : 5, player.fallDistance);
			assertEquals(has, FreeClimbing.canClimb(local, true));
			// The assignment sets local collision to false and passes false, releasing jump for
			// the next pass.
			FreeClimbing.setHoldingJump(player, local.horizontalCollision = false);
		});
		grant(Talent.MINING, Talent.FREE_CLIMBER);
		try {
			// Clicks the key mapping bound to V; the client tick below handles the click, and jump
			// is held with collision set so the server player can climb in the same step.
			KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(org.lwjgl.glfw.GLFW.GLFW_KEY_V));
			local.input.jumping = player.horizontalCollision = true;
			post(new ClientTickEvent.Post());
			assertFalse(player.getData(MasteryRegistries.EXCAVATOR_ENABLED));
			assertEquals("Excavator off", player.actionBar.getLast().getString());
			assertTrue(FreeClimbing.canClimb(player, false));
		} finally {
			// Releases jump, ticks again and turns the excavator back on, so later tests start
			// with it enabled.
			local.input.jumping = false;
			post(new ClientTickEvent.Post());
			player.setData(MasteryRegistries.EXCAVATOR_ENABLED, true);
		}
		// Once jump was released and a tick ran, the check with true returns false.
		assertFalse(FreeClimbing.canClimb(player, true));
	}

	@Test
	void enchantmentGating() {
		// Registers a Looting entry only if the host has none, then wraps it as a holder for the
		// enchant calls.
		Holder<Enchantment> looting = BuiltInRegistries.ENCHANTMENT.wrapAsHolder(registered(BuiltInRegistries.ENCHANTMENT,
				"minecraft:looting", new Enchantment(Component.literal("Looting"), 3))); // in #simplepleasures:mastery/combat
		ItemStack sword = stack(Items.IRON_SWORD), book = stack(Items.ENCHANTED_BOOK);
		// The sword carries Looting as an enchantment and the book as stored enchantments,
		// covering both places the gate applies.
		sword.enchant(looting, 3);
		EnchantmentHelper.updateEnchantments(book, m -> m.set(looting, 3));
		withAndWithout(Talent.COMBAT, has -> {
			hold(sword);
			// Without Combat the held sword reads Looting as level 0, though the enchantment stays
			// on the stack and reads 3 in the next pass.
			assertEquals(has ? 3 : 0, sword.getEnchantmentLevel(looting));
			assertEquals(has, MasteryEnchantments.mayObtain(player, looting)); // the enchanting table's filter
			// Combining a plain sword with the Looting book on the anvil is cancelled only without
			// the talent.
			assertEquals(!has, post(new AnvilUpdateEvent(stack(Items.IRON_SWORD), book, null, 0, player)).isCanceled());
		});
		List<Component> lines = new ArrayList<>();
		// Posted with no entity; the first tooltip line added names the talent the book needs.
		post(new ItemTooltipEvent(book, null, lines, TooltipFlag.Default.NORMAL, null));
		assertEquals("Needs the Combat talent", lines.getFirst().getString());
	}

	@Test
	void cureConstitutionAndMasterRancher() throws Exception {
		ItemStack medicine = item("animalhusbandry:animal_medicine"), brush = item("animalhusbandry:brush");
		var cow = new Cow(player.level());
		player.level().addFreshEntity(cow);
		var care = ModAttachments.getCareData(cow);
		var genes = ModAttachments.getGenetics(cow);
		genes.constitution = 0.5f;
		care.isSick = true;
		hold(medicine);
		// The medicine interaction is posted and the cure is then done by hand; one server tick
		// later the constitution has gained 0.05, going from 0.5 to 0.55.
		post(new PlayerInteractEvent.EntityInteract(player, MAIN_HAND, cow));
		care.isSick = false; // Animal Husbandry's medicine cured it
		host.server.tickServer();
		assertEquals(0.55f, genes.constitution, 1e-6);
		// Calls the mixin's private static helper by reflection to get the genetics as breeding
		// reads them.
		var strip = InheritedConstitutionMixin.class.getDeclaredMethod("simplepleasures$withoutCareBonus", AnimalGenetics.class);
		strip.setAccessible(true); // the parent as breeding sees it
		// The helper strips the 0.05 care bonus, so the parent shows the base 0.5.
		assertEquals(0.5f, ((AnimalGenetics) strip.invoke(null, genes)).constitution, 1e-6);
		// The same cow serves both passes, since reset does not remove entities. Grooming is set
		// back to 0 after the brush, and one tick later the cow stays sick only without the
		// talent.
		withAndWithout(Talent.MASTER_RANCHER, has -> { // the groomed animal is cured
			care.isSick = true;
			care.daysSinceGroomed = 3;
			hold(brush);
			post(new PlayerInteractEvent.EntityInteract(player, MAIN_HAND, cow));
			care.daysSinceGroomed = 0;
			host.server.tickServer();
			assertEquals(!has, care.isSick);
		});
		cow.discard();
	}

	@Test
	void clientUiAndSwimSpeed() {
		// Level 4 with 999 of 1000 experience shows as 4.99 on the HUD, truncated rather than
		// rounded up to 5.00.
		var data = new ClientCategoryData(new ClientCategoryConfig(PuffishMastery.CATEGORY, Map.of(), 15));
		data.currentLevel = 4;
		data.currentExperience = 999;
		data.requiredExperience = 1000;
		SkillsClientMod.getInstance().getScreenData().putCategory(data);
		assertEquals(Optional.of("4.99"), MasterySkillRow.hudLevel());
		GuiGraphics graphics = new GuiGraphics();
		// Rendering draws only the category name and the whole level, 4.
		new MasterySkillRow(150).render(graphics, -1, -1, 0);
		assertEquals(List.of("Mastery", "4"), graphics.texts);

		// At farming level 9 the tooltip ticks the level 9 perk and lists the level 10 one
		// unticked.
		APIUtils.setLevel("farming", local, 9);
		Minecraft.getInstance().setScreen(new SkillsScreen(null));
		// The tooltip is requested after the screen opens and is read from one render pass before
		// the screen closes.
		SkillUnlockTooltip.show("farming");
		Minecraft.getInstance().screen.renderWithTooltip(graphics = new GuiGraphics(), 0, 0, 0);
		Minecraft.getInstance().setScreen(null);
		assertEquals(List.of("Farming unlocks", "✔ Lv 9: 3x3 area tilling with a hoe", "   Lv 10: Counts toward Mastery"), graphics.tooltips.getFirst());

		var bonus = local.getAttribute(MasteryAttributes.SWIM_BONUS);
		// The swim bonus and the water are both taken away before the assertion, so the modifier
		// added by the swimming tick stays until another tick runs.
		bonus.setBaseValue(1);
		local.level().setBlock(local.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
		local.setSwimming(true);
		post(new PlayerTickEvent.Pre(local));
		bonus.setBaseValue(0);
		local.level().setBlock(local.blockPosition(), Blocks.AIR.defaultBlockState(), 3);
		assertEquals(1, local.getAttribute(NeoForgeMod.SWIM_SPEED).getModifier(MasteryEffects.FISHING_SWIM).amount());
		local.setSwimming(false);
		// With swimming off, the next tick removes the FISHING_SWIM modifier.
		post(new PlayerTickEvent.Pre(local)); // out of the water
		assertNull(local.getAttribute(NeoForgeMod.SWIM_SPEED).getModifier(MasteryEffects.FISHING_SWIM));
	}
}
