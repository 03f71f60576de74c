/*
 * Exercises the bundle system on the shared test host, using the sptest bundles found on the test
 * classpath. It covers loading definitions from data packs and a folder pack, codec validation,
 * player and admin commands, and submitting from main and extra slots with rewards. It also covers
 * locked, choice and automatic bundles, quality ordering, the ominous banner line, and saving and
 * migrating progress. Host and player persist across tests, so setUp resets the player with fresh
 * before each one.
 */
package no.syrifen.simplepleasures.bundle;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.bundle.BundleService.Result;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class BundleTest {
    static final ResourceLocation HARVEST = id("farm/harvest"), CHOICE = id("farm/choice"),
            QUALITY = id("farm/quality"), MANUAL = id("farm/manual"), LOCKED = id("chain/locked"),
            BANNER = id("farm/banner");
    final Host host = TestHost.get();
    ServerPlayer p;

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("sptest", path);
    }

    /** Empty inventories, no extra slots or grant keys, no bundle progress. */
    static ServerPlayer fresh(Host host) {
        ServerPlayer p = host.player();
        p.getInventory().clearContent();
        ExtraInventoryManager.get(p).reset();
        // All 27 extra slots are emptied one by one, whether or not they are unlocked.
        for (int i = 0; i < 27; i++) ExtraInventoryManager.get(p).setItem(i, ItemStack.EMPTY);
        BundleService.resetAll(p);
        return p;
    }

    static int count(ServerPlayer p, Item item) {
        // This count includes extra slots: in the submit test, 2 wheat in extra slot 0 plus 2 in
        // the main inventory give 4.
        return no.syrifen.simplepleasures.api.PlayerStorage.count(p, item);
    }

    @BeforeEach
    void setUp() {
        p = fresh(host);
    }

    @Test
    void loadsBundlesFromDataPacksAndAPackFolder(@TempDir Path pack) throws Exception {
        BundleDefinition harvest = Bundles.get(HARVEST);
        assertEquals("farm", harvest.category());
        assertEquals(2, harvest.items().size());
        assertEquals(1, harvest.reward().inventorySlots());
        assertTrue(harvest.items().get(1).matches(new ItemStack(Items.MELON_SLICE)), "tag line");
        assertFalse(harvest.items().get(1).matches(new ItemStack(Items.CARROT)));
        // A definition whose required value is above its number of lines is dropped at load, so
        // looking up its id gives null.
        assertNull(Bundles.get(id("bad/required")), "required above the line count");
        // A folder pack laid out as data/mine/simplepleasures/bundles/own.json yields the id
        // mine:own.
        Path file = pack.resolve("data/mine/simplepleasures/bundles/own.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"name\": \"Own\", \"items\": [{\"item\": \"minecraft:wheat\"}]}");
        try {
            new Bundles().reloadNow(new ClasspathResourceManager("data", List.of(pack)));
            assertEquals("Own", Bundles.get(ResourceLocation.fromNamespaceAndPath("mine", "own")).name());
            assertNotNull(Bundles.get(HARVEST));
        } finally {
            // Reloading from the plain classpath in finally brings back the sptest bundles for
            // later tests, even when an assertion above fails.
            new Bundles().reloadNow(new ClasspathResourceManager("data"));
        }
    }

    @Test
    void codecRejectsOutOfRangeAndMissingFields() {
        String item = "{\"item\": \"minecraft:wheat\"}";
        // Each case breaks one rule: a missing name, required 2 with only one line,
        // required_bundles 1 with no items, a line with neither item nor predicate, min_quality
        // 101, a reward count of 6401, and negative inventory_slots.
        for (String bad : List.of("{\"items\": [" + item + "]}",
                "{\"name\": \"x\", \"required\": 2, \"items\": [" + item + "]}",
                "{\"name\": \"x\", \"required_bundles\": 1}",
                "{\"name\": \"x\", \"items\": [{\"count\": 2}]}",
                "{\"name\": \"x\", \"items\": [{\"item\": \"minecraft:wheat\", \"min_quality\": 101}]}",
                "{\"name\": \"x\", \"reward\": {\"items\": [{\"id\": \"minecraft:diamond\", \"count\": 6401}]}}",
                "{\"name\": \"x\", \"reward\": {\"inventory_slots\": -1}}")) {
            assertTrue(BundleDefinition.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(bad)).isError(), bad);
        }
        // With required 1 and two lines the bundle is a choice, and one line may be a predicate
        // instead of an item.
        BundleDefinition ok = BundleDefinition.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"name\": \"x\", \"required\": 1, \"items\": [" + item + ", {\"predicate\": {\"items\": [\"minecraft:apple\"]}}]}"))
                .getOrThrow();
        assertTrue(ok.isChoice());
        assertTrue(ok.items().get(1).matches(new ItemStack(Items.APPLE)));
    }

    @Test
    void playerCommandsListAndShowBundles() {
        p.getInventory().add(new ItemStack(Items.WHEAT, 2));
        List<String> list = host.command("/bundles list");
        // The list gives a category header followed by marked entries; Harvest shows ○ here and ✔
        // once it is completed below, while Locked shows 🔒.
        assertTrue(list.containsAll(List.of("farm", " ○ Harvest", " 🔒 Locked")), list.toString());
        // With 2 wheat held, the wheat line reads 2/3; the fruit line reads 0/2, and both are
        // marked ✘.
        assertEquals(List.of("Harvest", " ✘ 3× Wheat  (2/3)", " ✘ 2× #sptest:fruit  (0/2)"),
                host.command("/bundles info sptest:farm/harvest"));
        assertEquals(List.of("Unknown bundle: sptest:nope"), host.command("/bundles info sptest:nope"));
        var dispatcher = host.server.getCommands().getDispatcher();
        // Suggestions come from parsing the command without its leading slash, using the player's
        // own source.
        List<String> ids = dispatcher.getCompletionSuggestions(dispatcher.parse("bundles info ", p.createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
        assertTrue(ids.containsAll(List.of(HARVEST.toString(), LOCKED.toString())), ids.toString());
        BundleService.complete(p, HARVEST, Bundles.get(HARVEST));
        assertTrue(host.command("/bundles list").contains(" ✔ Harvest"));
    }

    @Test
    void adminCommandsCompleteClaimAndReset() {
        host.command("/simplepleasures bundle complete Tester sptest:farm/manual");
        assertTrue(BundleService.progress(p).isComplete(MANUAL));
        // Completing a manual bundle pays nothing until it is claimed; the first claim gives 2
        // emeralds and the second gives none.
        assertEquals(0, count(p, Items.EMERALD), "manual claim waits");
        host.command("/simplepleasures bundle claim Tester sptest:farm/manual");
        host.command("/simplepleasures bundle claim Tester sptest:farm/manual");
        assertEquals(2, count(p, Items.EMERALD), "claimed once");

        // The trailing quest argument completes the bundle without paying the diamond that a
        // submit pays.
        host.command("/simplepleasures bundle complete Tester sptest:farm/harvest quest");
        assertEquals(0, count(p, Items.DIAMOND), "quest completion gives no items");
        host.command("/simplepleasures bundle reset Tester sptest:farm/harvest");
        assertFalse(BundleService.progress(p).isComplete(HARVEST));
        // A completed bundle is tagged on the player as sp_bundle plus its id with dots for the
        // separators, and reset removes that tag too.
        assertFalse(p.getTags().contains("sp_bundle.sptest.farm.harvest"));
        host.command("/simplepleasures bundle reset_all Tester");
        assertTrue(BundleService.progress(p).completed().isEmpty());
    }

    @Test
    void submitTakesItemsFromAllSlotsAndGrantsTheReward() {
        // Three extra slots are unlocked so that extra slots 0 and 1 can hold items that count
        // toward the bundle.
        ExtraInventoryManager.setUnlocked(p, 3, false);
        ExtraInventoryManager.get(p).setItem(0, new ItemStack(Items.WHEAT, 2));
        p.getInventory().add(new ItemStack(Items.WHEAT, 2));
        p.getInventory().add(new ItemStack(Items.APPLE, 1));
        // Harvest needs 3 wheat and 2 fruit. There are 4 wheat but only one apple, so the fruit
        // line fails and nothing is taken.
        assertEquals(Result.MISSING_ITEMS, BundleService.submit(p, HARVEST));
        assertEquals(4, count(p, Items.WHEAT), "nothing taken");

        ExtraInventoryManager.get(p).setItem(1, new ItemStack(Items.MELON_SLICE, 1));
        int slots = ExtraInventoryManager.get(p).unlocked();
        // A melon slice brings fruit to 2, so the submit takes 3 of the 4 wheat, leaving 1, plus
        // the apple and the slice.
        assertEquals(Result.SUBMITTED, BundleService.submit(p, HARVEST));
        assertEquals(1, count(p, Items.WHEAT));
        assertEquals(0, count(p, Items.APPLE) + count(p, Items.MELON_SLICE));
        assertEquals(1, count(p, Items.DIAMOND));
        // The reward's single inventory slot is unlocked and recorded under the grant key bundle:
        // plus the bundle id.
        assertEquals(slots + 1, ExtraInventoryManager.get(p).unlocked());
        assertTrue(ExtraInventoryManager.get(p).grantKeys().contains("bundle:sptest:farm/harvest"));
        assertTrue(p.getTags().contains("sp_bundle.sptest.farm.harvest"));
        assertTrue(BundleService.progress(p).isComplete(id("farm/marker")), "reward command ran");
        assertTrue(p.received.stream().anyMatch(c -> c.getString().equals("Bundle completed: Harvest")));
        assertEquals(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, p.sounds.get(p.sounds.size() - 1));
        assertEquals(Result.ALREADY_COMPLETE, BundleService.submit(p, HARVEST));
        assertEquals(Result.UNKNOWN, BundleService.submit(p, id("nope")));
    }

    @Test
    void lockedChoiceAndAutomaticBundles() {
        p.getInventory().add(new ItemStack(Items.STONE));
        p.getInventory().add(new ItemStack(Items.BONE));
        // The locked bundle refuses while still locked, and auto_a cannot be submitted by hand.
        // After MANUAL is submitted, the locked bundle accepts a submit, and auto_b completes
        // without one.
        assertEquals(Result.LOCKED, BundleService.submit(p, LOCKED));
        assertEquals(Result.AUTOMATIC, BundleService.submit(p, id("chain/auto_a")));
        assertEquals(Result.SUBMITTED, BundleService.submit(p, MANUAL));
        assertEquals(Result.SUBMITTED, BundleService.submit(p, LOCKED));
        assertTrue(BundleService.progress(p).isComplete(id("chain/auto_b")), "auto chain completes");

        p.getInventory().add(new ItemStack(Items.APPLE, 1));
        p.getInventory().add(new ItemStack(Items.CARROT, 2));
        p.getInventory().add(new ItemStack(Items.APPLE, 1));
        assertEquals(Result.SUBMITTED, BundleService.submit(p, CHOICE));
        // Held are 2 apples, which come in as two single stacks, and 2 carrots. The choice takes
        // only the apple line, so apples drop to 0 and carrots stay at 2.
        assertEquals(List.of(0, 2), List.of(count(p, Items.APPLE), count(p, Items.CARROT)), "one line taken");
    }

    @Test
    void qualityLinesTakeLowestQualityFirst() {
        DataComponentType<Integer> quality = qualityType();
        ItemStack low = new ItemStack(Items.WHEAT, 5), silver = new ItemStack(Items.WHEAT, 1), gold = new ItemStack(Items.WHEAT, 2);
        low.set(quality, 1);
        silver.set(quality, 2);
        gold.set(quality, 3);
        p.getInventory().add(low);
        p.getInventory().add(gold);
        assertEquals(2, QualityReader.level(silver));
        // Held are 5 wheat at level 1 and 2 at level 3. have reports 2, so the level-1 stack does
        // not count toward this line.
        assertEquals(2, BundleService.have(p, Bundles.get(QUALITY).items().get(0)));
        p.getInventory().add(silver);
        assertEquals(Result.SUBMITTED, BundleService.submit(p, QUALITY));
        // After silver (1 at level 2) is added, the submit takes the lowest qualifying quality
        // first: the silver, then one gold. That leaves 5 low wheat in slot 0 and 1 gold in slot
        // 1.
        assertEquals(List.of(5, 1), List.of(p.getInventory().getItem(0).getCount(), p.getInventory().getItem(1).getCount()),
                "silver first, then one gold");
    }

    @Test
    void ominousBannerLineTakesOnlyTheLeaderBanner() {
        p.getInventory().add(new ItemStack(Items.WHITE_BANNER));
        assertEquals(Result.MISSING_ITEMS, BundleService.submit(p, BANNER));
        assertEquals(1, count(p, Items.WHITE_BANNER), "plain banner kept");
        // The leader banner from Raid has the ominous patterns. Only that banner, in slot 1, is
        // taken; the plain one in slot 0 stays.
        p.getInventory().add(Raid.getLeaderBannerInstance(host.server.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN)));
        assertEquals(Result.SUBMITTED, BundleService.submit(p, BANNER));
        assertEquals(1, p.getInventory().getItem(0).getCount(), "plain banner still kept");
        assertTrue(p.getInventory().getItem(1).isEmpty(), "leader banner taken");
    }

    @SuppressWarnings("unchecked")
    static DataComponentType<Integer> qualityType() {
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath("quality_food", "quality");
        // The containsKey check registers the quality_food:quality component once, and later calls
        // in the same JVM reuse it.
        if (!BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(key)) {
            Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, key,
                    DataComponentType.<Integer>builder().persistent(Codec.INT.fieldOf("level").codec()).build());
        }
        return (DataComponentType<Integer>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(key);
    }

    @Test
    void progressSavesLoadsAndMigratesOldSaves() {
        BundleProgress saved = new BundleProgress();
        saved.markComplete(HARVEST);
        saved.markComplete(MANUAL);
        saved.markClaimed(MANUAL);
        BundleProgress loaded = new BundleProgress();
        loaded.deserializeNBT(null, saved.serializeNBT(null));
        // The loaded progress keeps completion order: HARVEST first, then MANUAL.
        assertEquals(List.of(HARVEST, MANUAL), List.copyOf(loaded.completed()));
        assertTrue(loaded.isClaimed(MANUAL) && !loaded.isClaimed(HARVEST));

        // An old save holds only a Completed list. After loading, spring/three_bundle_bonus reads
        // as claimed and MANUAL does not.
        CompoundTag old = new CompoundTag();
        ListTag list = new ListTag();
        list.add(StringTag.valueOf("simplepleasures:spring/three_bundle_bonus"));
        list.add(StringTag.valueOf(MANUAL.toString()));
        old.put("Completed", list);
        loaded.deserializeNBT(null, old);
        assertTrue(loaded.isClaimed(ResourceLocation.parse("simplepleasures:spring/three_bundle_bonus")));
        assertFalse(loaded.isClaimed(MANUAL));
    }
}
