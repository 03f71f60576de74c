/*
 * Drives each tutorial step group by building the world state around an interaction, posting the
 * events the game would post, and asserting which steps the player now has. Every test starts with
 * at, which takes the host player, resets its tutorials and moves it beside that test's own
 * coordinates. Spawned entities, tag bindings, held items and similar changes queue a restore
 * action in undo, and cleanUp runs those after each test. reg, block, item and component add plain
 * registry entries under other mods' ids only when the id is unused, so the handlers can match
 * them. ticks advances the server to run delayed and periodic checks.
 */
package no.syrifen.simplepleasures.tutorial;

import static org.junit.jupiter.api.Assertions.*;

import com.bonker.stardewfishing.proxy.ItemUtils;
import com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent;
import com.mojang.authlib.GameProfile;
import harmonised.pmmo.api.APIUtils;
import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.satisfy.farm_and_charm.core.block.entity.MincerBlockEntity;
import net.satisfy.farm_and_charm.core.recipe.MincerRecipe;
import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.compat.AnimalCare;
import no.syrifen.simplepleasures.compatmixin.tide.AnglingTableMixin;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import org.athisworkshop.animalhusbandry.care.AnimalCareData;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;
import org.junit.jupiter.api.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import sereneseasons.api.season.*;

/** Each tutorial step group fired from its event through TutorialEvents, and the near miss beside it. */
class TutorialStepsTest {
    /**
     * Restore actions in the order they were added; cleanUp runs them all after each test.
     */
    private final List<Runnable> undo = new ArrayList<>();
    private ServerPlayer p;
    private ServerLevel level;

    @AfterEach
    void cleanUp() {
        undo.forEach(Runnable::run);
    }

    /**
     * Must be the first call in each test, since p and level are assigned here.
     */
    private void at(BlockPos pos) {
        p = TestHost.get().player();
        level = p.serverLevel();
        Tutorials.resetAll(p);
        p.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Queued so whatever the test leaves in the main hand is cleared afterwards.
        undo.add(() -> p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY));
    }

    private boolean has(String key) {
        return Tutorials.has(p, key);
    }

    private static <T> T reg(Registry<T> registry, String id, Supplier<T> value) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // The supplier is called only when the id is free, so an existing entry comes back
        // unchanged and nothing new is built.
        return registry.getOptional(rl).orElseGet(() -> Registry.register(registry, rl, value.get()));
    }

    private static BlockState block(String id) {
        return reg(BuiltInRegistries.BLOCK, id, () -> new Block(BlockBehaviour.Properties.of())).defaultBlockState();
    }

    private static Item item(String id) {
        return reg(BuiltInRegistries.ITEM, id, () -> new Item(new Item.Properties()));
    }

    /**
     * Saves the tag's current entries before rebinding it to ids, and queues putting them back.
     */
    private <T> void bind(MappedRegistry<T> registry, String tag, String... ids) {
        TagKey<T> key = TagKey.create(registry.key(), ResourceLocation.parse(tag));
        List<ResourceLocation> before = List.copyOf(registry.resolveTag(key));
        registry.bindTagEntries(key, List.of(ids));
        undo.add(() -> registry.bindTag(key, before));
    }

    private void set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Centres the entity on the block, adds it to the level and queues its removal.
     */
    private <T extends Entity> T spawn(T entity, BlockPos pos) {
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(entity);
        undo.add(() -> level.removeEntity(entity));
        return entity;
    }

    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }

    private void click(Player who, BlockPos pos, ItemStack held) {
        // The item goes into the main hand first, since handlers read the held item from the
        // player; the click hits the top face at the block's centre.
        who.setItemInHand(InteractionHand.MAIN_HAND, held);
        post(new PlayerInteractEvent.RightClickBlock(who, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    private void use(Animal animal, ItemStack held) {
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, animal));
    }

    /** What the clicked block or animal does with the held item: takes one. */
    private void eat() {
        p.getMainHandItem().shrink(1);
    }

    /** One tick runs the queued checks; 40 ticks include a periodic scan. */
    private static void ticks(int n) {
        for (int i = 0; i < n; i++) TestHost.get().server.tickServer();
    }

    /**
     * XP in the configured skill, compared before and after an action to measure one award.
     */
    private long xp() {
        return APIUtils.getXp(ProgressionConfig.XP_SKILL.get(), p);
    }

    @Test
    void mincerOutputCreditsTheLastUserNeitherTheNearestNorAFakePlayer() {
        BlockPos pos = new BlockPos(3000, 64, 0);
        // The player stands 6 blocks east while the fake player stands on the mincer, so the
        // nearest user is not the real player.
        at(pos.east(6));
        // Clears users recorded by earlier tests.
        StationUsers.clear();
        BlockState state = block("farm_and_charm:mincer");
        set(pos, state);
        MincerBlockEntity mincer = new MincerBlockEntity(null, pos, state);
        level.setBlockEntity(mincer);
        // A recipe from one wheat to flour, with two wheat loaded, so one mincer tick makes output
        // and leaves one wheat behind.
        mincer.recipe = new MincerRecipe(new ItemStack(Items.WHEAT), new ItemStack(item("farm_and_charm:flour")));
        mincer.input = new ItemStack(Items.WHEAT, 2);
        FakePlayer fake = spawn(new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Mill")), pos);
        // A fake player's click must not earn the step: the output reported next credits nobody.
        click(fake, pos, ItemStack.EMPTY);
        StationOutputs.onOutput(mincer, "mincer", new ItemStack(Items.BREAD));
        assertFalse(has("station.mincer"));
        click(p, pos, ItemStack.EMPTY);
        // Now the real player is the last user. The bread output earns the station step but not
        // cook.flour, and the fake player still has no steps.
        StationOutputs.onOutput(mincer, "mincer", new ItemStack(Items.BREAD));
        assertTrue(has("station.mincer") && !has("cook.flour") && Tutorials.progress(fake).done().isEmpty());
        // MincerMixin reports what getResultItem gives in tick
        mincer.tick(level, pos, state, mincer);
        // The tick used one wheat, going from 2 to 1, and the flour output it reports earns
        // cook.flour.
        StationOutputs.onOutput(mincer, "mincer", mincer.output);
        assertTrue(has("cook.flour") && mincer.input.getCount() == 1);
    }

    @Test
    void bakeryStepWhenTheClickedCakeBecomesABakeryBlock() {
        BlockPos pos = new BlockPos(3000, 64, 40);
        at(pos.east(2));
        // Two passes with the same click: in the first the blank cake turns to stone and earns
        // nothing; in the second it becomes a chocolate cake and earns the step one tick later.
        for (BlockState after : List.of(Blocks.STONE.defaultBlockState(), block("bakery:chocolate_cake"))) {
            assertFalse(has("cook.bakery"));
            set(pos, block("bakery:blank_cake"));
            click(p, pos, ItemStack.EMPTY);
            set(pos, after);
            ticks(1);
        }
        assertTrue(has("cook.bakery"));
    }

    @Test
    void farmingSteps() {
        BlockPos pos = new BlockPos(3000, 64, 80);
        at(pos.east(2));
        // Wheat is bound as a summer crop, glass as greenhouse glass and both water fluids into
        // the water tag, all restored afterwards; the season set for this dimension is removed
        // too.
        bind(BuiltInRegistries.BLOCK, "sereneseasons:summer_crops", "minecraft:wheat");
        bind(BuiltInRegistries.BLOCK, "sereneseasons:greenhouse_glass", "minecraft:glass");
        bind(BuiltInRegistries.FLUID, "minecraft:water", "minecraft:water", "minecraft:flowing_water");
        undo.add(() -> SeasonHelper.SEASONS.remove(level.dimension()));
        set(pos, Blocks.WHEAT.defaultBlockState());
        // Two fertilizer are held but none is used, so the click alone earns nothing.
        click(p, pos, new ItemStack(item("farm_and_charm:fertilizer"), 2));
        ticks(1);
        assertFalse(has("farm.fertilize"));
        // The same stack is clicked again and one is used, which earns the step.
        click(p, pos, p.getMainHandItem());
        eat();
        ticks(1);
        assertTrue(has("farm.fertilize"));

        // Off season: no step, but the planter is remembered for growth under greenhouse glass
        BlockState young = Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 6);
        // One place event, reused for both seasons: age-6 wheat placed by the player on farmland.
        BlockEvent.EntityPlaceEvent plant = new BlockEvent.EntityPlaceEvent(level, pos, young, Blocks.FARMLAND.defaultBlockState(), p);
        SeasonHelper.setSeason(level, Season.WINTER);
        post(plant);
        // In winter the placement earns nothing, and a growth tick without glass earns nothing
        // either.
        Blocks.WHEAT.randomTick(young, level, pos, level.random);
        assertFalse(has("farm.plant_in_season") || has("farm.greenhouse"));
        set(pos.above(3), Blocks.GLASS.defaultBlockState());
        Blocks.WHEAT.randomTick(young, level, pos, level.random);
        assertTrue(has("farm.greenhouse"));
        SeasonHelper.setSeason(level, Season.SUMMER);
        post(plant);
        assertTrue(has("farm.plant_in_season"));

        BlockPos soil = pos.south(3);
        set(soil.west(), Blocks.WATER.defaultBlockState());
        for (int moisture = 6; moisture <= 7; moisture++) {
            assertFalse(has("farm.irrigate"));
            set(soil, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, moisture));
            ticks(40);
        }
        assertTrue(has("farm.irrigate"));
    }

    @Test
    void animalStepsAndCareXp() {
        BlockPos pos = new BlockPos(3000, 64, 120);
        at(pos);
        Cow cow = spawn(new Cow(level), pos.east(2));
        AnimalCareData care = ModAttachments.getCareData(cow);
        // The cow is already pregnant when first seen, so the pregnant step below needs the flag
        // to change afterwards.
        care.isPregnant = true; // already when first seen: not a change
        long xp = xp();
        // Hand-feeding with one wheat used and the cow domesticated earns the step and exactly
        // XP_HAND_FEED.
        use(cow, new ItemStack(Items.WHEAT, 3));
        AnimalCare.domesticate(cow); // what Animal Husbandry does with the food
        eat();
        ticks(1);
        assertTrue(has("animal.domesticate"));
        assertEquals(xp + ProgressionConfig.XP_HAND_FEED.get(), xp());

        ItemStack brush = new ItemStack(item("animalhusbandry:brush"));
        // A brush use with no change in happiness earns nothing; the second use, with happiness
        // raised by 5, earns the step and XP_BRUSH.
        use(cow, brush);
        ticks(1);
        assertFalse(has("animal.brush"));
        xp = xp();
        use(cow, brush);
        AnimalCare.addHappiness(cow, 5);
        ticks(1);
        assertTrue(has("animal.brush"));
        assertEquals(xp + ProgressionConfig.XP_BRUSH.get(), xp());

        BlockPos trough = pos.south(3);
        set(trough, block("animalhusbandry:feeding_trough"));
        // A trough click that uses no wheat earns nothing; two clicks that each use one earn the
        // step, but pay XP_TROUGH only once.
        click(p, trough, new ItemStack(Items.WHEAT, 3));
        ticks(1);
        assertFalse(has("animal.feed"));
        xp = xp();
        for (int i = 0; i < 2; i++) {
            click(p, trough, p.getMainHandItem());
            eat();
            ticks(1);
        }
        assertTrue(has("animal.feed"));
        assertEquals(xp + ProgressionConfig.XP_TROUGH.get(), xp(), "second fill is within the cooldown");
        // With the step reset, hand-feeding a cow whose days since fed drop from 2 to 0 also
        // counts as feeding.
        Tutorials.reset(p, "animal.feed");
        care.daysSinceFed = 2;
        use(cow, new ItemStack(Items.WHEAT, 3));
        care.daysSinceFed = 0;
        eat();
        ticks(1);
        assertTrue(has("animal.feed"));

        // At 79 happiness the scan earns nothing, since happy needs 80. Pregnant needs the flag to
        // go from false to true across scans, so both steps come only after the last two scans.
        care.happiness = 79;
        ticks(40);
        care.happiness = 80;
        care.isPregnant = false;
        assertFalse(has("animal.happy") || has("animal.pregnant"));
        ticks(40);
        care.isPregnant = true;
        ticks(40);
        assertTrue(has("animal.happy") && has("animal.pregnant"));

        set(pos.west(3), block("animalhusbandry:chicken_nest"));
        for (BlockPos at : List.of(pos.east(6), pos.west(2))) {
            assertFalse(has("animal.hatch"));
            Chicken chick = new Chicken(level);
            chick.setBaby(true);
            spawn(chick, at);
            ticks(1);
        }
        assertTrue(has("animal.hatch"));
    }

    @Test
    void fishingSteps() throws Exception {
        at(new BlockPos(3000, 64, 160));
        String[] fish = new String[10];
        // Ten plain fish items are registered and bound into tide:fish so that species can be
        // counted.
        for (int i = 0; i < 10; i++) item(fish[i] = "tide:test_fish_" + i);
        bind(BuiltInRegistries.ITEM, "tide:fish", fish);
        // A catch with no fish does not count as a minigame catch.
        catchFish(Items.STICK);
        assertFalse(has("fish.minigame"));
        // Two of fish 0 and one of fish 1 make 2 distinct species, short of 3; fish 2 makes 3, and
        // fish 3 to 9 bring it to 10.
        catchFish(item(fish[0]), item(fish[0]), item(fish[1]));
        assertTrue(has("fish.minigame") && !has("fish.species3"));
        catchFish(item(fish[2]));
        assertTrue(has("fish.species3") && !has("fish.species10"));
        for (int i = 3; i < 10; i++) catchFish(item(fish[i]));
        assertTrue(has("fish.species10"));

        // Scans read the rod from the inventory. A plain rod earns nothing, a line alone earns
        // neither bait nor tackle, and a bobber plus bait contents earns those two but not tackle.
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        p.getInventory().clearContent();
        p.getInventory().setItem(0, rod);
        undo.add(() -> p.getInventory().clearContent());
        ticks(40);
        assertFalse(has("fish.bobber") || has("fish.bait") || has("fish.tackle"));
        rod.set(component("tide:fishing_line"), true);
        ticks(40);
        assertFalse(has("fish.bait") || has("fish.tackle"));
        ItemUtils.setBobber(rod, new ItemStack(item("stardew_fishing:trap_bobber")));
        rod.set(component("tide:bait_contents"), true);
        ticks(40);
        assertTrue(has("fish.bobber") && has("fish.bait") && !has("fish.tackle"));
        // fish.tackle comes from taking the fitted rod at Tide's angling table (AnglingTableMixin).
        Method take = AnglingTableMixin.class.getDeclaredMethod("craftedTackle", Player.class, ItemStack.class, CallbackInfo.class);
        take.setAccessible(true);
        take.invoke(new AnglingTableMixin() {}, p, rod, null);
        assertTrue(has("fish.tackle"));
    }

    @SuppressWarnings("unchecked")
    private static DataComponentType<Object> component(String id) {
        return (DataComponentType<Object>) reg(BuiltInRegistries.DATA_COMPONENT_TYPE, id, () -> DataComponentType.builder().build());
    }

    /**
     * One stack per item, posted as the rewards of one finished minigame.
     */
    private void catchFish(Item... items) {
        List<ItemStack> rewards = new ArrayList<>();
        for (Item item : items) rewards.add(new ItemStack(item));
        post(new StardewMinigameModifyRewardsEvent(p, rewards));
    }

    @Test
    void woodenToolsVillageAndSkillLevelSteps() {
        BlockPos pos = new BlockPos(3000, 64, 200);
        at(pos);
        // A fake player's crafted hoe and the real player's stick both earn nothing; only the real
        // player's wooden hoe earns the step.
        FakePlayer fake = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Bench"));
        post(new PlayerEvent.ItemCraftedEvent(fake, new ItemStack(Items.WOODEN_HOE), new SimpleContainer(9)));
        post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(Items.STICK), new SimpleContainer(9)));
        assertTrue(Tutorials.progress(fake).done().isEmpty() && Tutorials.progress(p).done().isEmpty());
        post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(Items.WOODEN_HOE), new SimpleContainer(9)));
        assertTrue(has("tools.wooden_hoe"));

        // Every skill at 3 except mining at 1 holds back skills.all2; each skill's XP is zeroed
        // afterwards.
        for (String skill : SkillAndFieldSteps.SKILLS) {
            APIUtils.setLevel(skill, p, skill.equals("mining") ? 1 : 3);
            undo.add(() -> APIUtils.setXp(skill, p, 0));
        }
        ticks(40);
        assertFalse(has("skills.all2") || has("village.visit"));
        // Raising mining to 3 and adding a village 20 blocks east lets the next scan earn all2,
        // all3 and village, but not all10.
        APIUtils.setLevel("mining", p, 3);
        level.villages.add(pos.east(20));
        undo.add(() -> level.villages.remove(pos.east(20)));
        ticks(40);
        assertTrue(has("skills.all2") && has("skills.all3") && !has("skills.all10") && has("village.visit"));
    }

    @Test
    void wildCowWalksToAStockedTroughAndIsDomesticated() {
        BlockPos pos = new BlockPos(3000, 64, 240);
        // The player stands 4 west of the trough, with a calf 1 east of it and an adult cow 6
        // east.
        at(pos.west(4));
        BlockState state = block("animalhusbandry:feeding_trough");
        set(pos, state);
        Trough trough = new Trough(pos, state);
        level.setBlockEntity(trough);
        trough.setItem(0, new ItemStack(Items.WHEAT, 3));
        Cow calf = spawn(new Cow(level), pos.east(1));
        calf.setBaby(true);
        Cow cow = spawn(new Cow(level), pos.east(6));
        // Over 80 ticks only the adult walks to the trough and is domesticated while the baby is
        // not, and the trough loses one wheat, going from 3 to 2.
        ticks(80);
        assertFalse(AnimalCare.read(calf).domesticated());
        assertTrue(AnimalCare.read(cow).domesticated() && has("animal.domesticate"));
        assertEquals(2, trough.getItem(0).getCount());
    }

    /** A container block entity registered as Animal Husbandry's feeding trough. */
    private static final class Trough extends BlockEntity implements Container {
        /**
         * Every slot call goes to this one-slot container, and stillValid accepts any player.
         */
        private final SimpleContainer items = new SimpleContainer(1);

        /**
         * Registers the block entity type under the trough id if it is missing, with a factory
         * that returns null and no valid blocks; the test builds the entity directly instead.
         */
        Trough(BlockPos pos, BlockState state) {
            super(reg(BuiltInRegistries.BLOCK_ENTITY_TYPE, "animalhusbandry:feeding_trough",
                    () -> new BlockEntityType<>((p, s) -> null, Set.of(), null)), pos, state);
        }

        public int getContainerSize() { return 1; }
        public boolean isEmpty() { return items.isEmpty(); }
        public ItemStack getItem(int slot) { return items.getItem(slot); }
        public ItemStack removeItem(int slot, int n) { return items.removeItem(slot, n); }
        public ItemStack removeItemNoUpdate(int slot) { return items.removeItemNoUpdate(slot); }
        public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }
        public boolean stillValid(Player player) { return true; }
        public void clearContent() { items.clearContent(); }
    }
}
