/*
 * Server-side tests of the extra inventory. They cover the operator command, growing and shrinking
 * the unlocked count with eviction, syncing to the client on login, respawn and dimension change,
 * save and load, menu slots and pickup, arrows, shift-click overflow, capabilities, and the
 * PlayerStorage API. The host player is shared, so every test starts from fresh(n), which empties
 * every slot and sets n unlocked extra slots, and emptyAgain resets to zero after each test.
 * Config values a test changes are set back in finally blocks. The provider registered in the
 * static block adds the lying container to PlayerStorage while a test has one set.
 */
package no.syrifen.simplepleasures.inventory;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.api.ModCapabilities;
import no.syrifen.simplepleasures.api.PlayerStorage;
import no.syrifen.simplepleasures.api.StorageSlot;
import no.syrifen.simplepleasures.compat.ContainerTransferCompat;
import no.syrifen.simplepleasures.config.ProgressionConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class ExtraInventoryTest {
    private static final Host HOST = TestHost.get();
    /** Storage of a test provider: one that hands out one item less than asked for. */
    private static Container lying;

    static {
        PlayerStorage.registerProvider(p -> lying == null ? null : new InvWrapper(lying) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // A simulated extraction reports the full amount, while the real one takes one
                // fewer. This lets tests check the path where the real take does not match the
                // plan.
                return super.extractItem(slot, simulate ? amount : amount - 1, simulate);
            }
        });
    }

    /** The player with empty inventories and {@code unlocked} extra slots. */
    private static ServerPlayer fresh(int unlocked) {
        ServerPlayer p = HOST.player();
        ExtraInventory data = ExtraInventoryManager.get(p);
        data.reset();
        // Empties all CAPACITY slots, not only the unlocked ones, before setting the unlocked
        // count.
        for (int i = 0; i < ExtraInventory.CAPACITY; i++) data.setItem(i, ItemStack.EMPTY);
        p.getInventory().clearContent();
        data.setEffective(unlocked);
        return p;
    }

    @AfterEach
    void emptyAgain() {
        fresh(0);
    }

    private static List<String> inv(String args) {
        return HOST.command("/simplepleasures inventory " + args);
    }

    private static void fillMain(Inventory inv) {
        // Fills all 36 main slots with full stone stacks so nothing more fits in the vanilla
        // inventory.
        for (int i = 0; i < 36; i++) inv.items.set(i, new ItemStack(Items.STONE, 64));
    }

    @Test
    void inventoryCommandsChangeAndReportTheCount() {
        fresh(0);
        // Add with no count unlocks 3. Remove 2 leaves 1, and set 10 reports 9 added. A grant adds
        // 2 and records key quest_a, which get reports as one grant; reset zeroes both the slots
        // and the grants.
        assertEquals(List.of("Unlocked 3 extra slots (3 total)", "Tester now has 3 of 27 extra slots"), inv("add Tester"));
        assertEquals(List.of("Tester now has 1 of 27 extra slots"), inv("remove Tester 2"));
        assertEquals(List.of("Unlocked 9 extra slots (10 total)", "Tester now has 10 of 27 extra slots"), inv("set @a 10"));
        assertEquals(List.of("Unlocked 2 extra slots (12 total)", "Tester now has 12 of 27 extra slots"),
                inv("grant Tester quest_a 2"));
        assertEquals(List.of("Tester has 12 of 27 extra slots unlocked (1 grants)"), inv("get Tester"));
        assertEquals(List.of("Tester now has 0 of 27 extra slots"), inv("reset Tester"));
        assertEquals(List.of("Tester has 0 of 27 extra slots unlocked (0 grants)"), inv("get Tester"));
    }

    @Test
    void commandMistakesAreAnsweredAndNonOperatorsRefused() {
        fresh(0);
        // 28 is one above the 27-slot cap.
        assertEquals("Number 28 is above the maximum of 27", inv("add Tester 28").getFirst());
        assertEquals(List.of("No matching player"), inv("get Nobody"));
        inv("grant Tester once 2");
        // Each grant key pays out once, so a second grant under "once" is refused.
        assertEquals(List.of("Tester already received grant once"), inv("grant Tester once 5"));
        HOST.server.getPlayerList().deop(HOST.profile);
        try {
            // Without operator rights the command reads as unknown, and the count stays at the 2
            // from the first grant.
            assertTrue(inv("add Tester 5").getFirst().startsWith("Unknown"));
        } finally {
            HOST.server.getPlayerList().op(HOST.profile);
        }
        assertEquals(2, ExtraInventoryManager.get(HOST.player()).unlocked());
    }

    @Test
    void unlockIsAnnouncedWhenConfiguredAndShrinkEvictsItemsPastTheSize() {
        ServerPlayer p = fresh(2);
        ExtraInventory data = ExtraInventoryManager.get(p);
        // Adding with announce on sends the message and the level-up sound.
        ExtraInventoryManager.add(p, 1, true);
        assertEquals("Unlocked 1 extra slots (3 total)", p.received.getLast().getString());
        assertEquals(SoundEvents.PLAYER_LEVELUP, p.sounds.getLast());
        int messages = p.received.size(), sounds = p.sounds.size();
        ProgressionConfig.UNLOCK_MESSAGES.set(false);
        ProgressionConfig.UNLOCK_SOUND.set(false);
        try {
            // With both config flags off, the same add sends neither.
            ExtraInventoryManager.add(p, 1, true);
        } finally {
            ProgressionConfig.UNLOCK_MESSAGES.set(true);
            ProgressionConfig.UNLOCK_SOUND.set(true);
        }
        assertEquals(List.of(messages, sounds), List.of(p.received.size(), p.sounds.size()));
        data.setItem(3, new ItemStack(Items.DIAMOND, 5));
        // Four slots drop to two, so slot 3 is past the size. Its 5 diamonds move into the vanilla
        // inventory with a notice, and add returns the change of -2.
        assertEquals(-2, ExtraInventoryManager.add(p, -2, true));
        assertTrue(data.getItem(3).isEmpty());
        assertEquals(5, p.getInventory().countItem(Items.DIAMOND));
        assertEquals("Items from locked extra slots were moved to your inventory", p.received.getLast().getString());
    }

    @Test
    void loginRespawnAndDimensionChangeSyncTheCountAndDeathKeepsTheSlots() {
        ServerPlayer p = fresh(4);
        ExtraInventory client = Minecraft.getInstance().player.getData(ModAttachments.EXTRA_INVENTORY);
        ExtraInventoryManager.get(p).setItem(3, new ItemStack(Items.DIAMOND, 2));
        ExtraInventoryManager.get(p).setItem(0, new ItemStack(Items.APPLE, 7));
        // A cap of 3 during login cuts the 4 unlocked slots to 3 and syncs 3 to the client. The 2
        // diamonds in slot 3 go to the vanilla inventory.
        ProgressionConfig.MAX_EXTRA_SLOTS.set(3);
        try {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        } finally {
            ProgressionConfig.MAX_EXTRA_SLOTS.set(27);
        }
        assertEquals(3, client.unlocked());
        assertEquals(2, p.getInventory().countItem(Items.DIAMOND));
        // Back to 4 slots. The client copy is zeroed before respawn to show that respawn syncs
        // again, and the apples in slot 0 carry over to the respawned player.
        ExtraInventoryManager.add(p, 1, false);
        client.setSyncedUnlocked(0);
        ServerPlayer respawned = HOST.server.getPlayerList().respawn(p, false);
        assertEquals(4, client.unlocked());
        assertEquals(7, ExtraInventoryManager.get(respawned).getItem(0).getCount());
        client.setSyncedUnlocked(0);
        // A trip to the Nether and back also syncs 4 again after the client copy was zeroed.
        respawned.teleportTo(HOST.server.getLevel(Level.NETHER), 0, 64, 0, 0, 0);
        respawned.teleportTo(HOST.server.overworld(), 0, 64, 0, 0, 0);
        assertEquals(4, client.unlocked());
    }

    @Test
    void savedSlotsLoadBackClampedToTheLiveCaps() {
        ServerPlayer p = fresh(5);
        ExtraInventory data = ExtraInventoryManager.get(p);
        data.addGrantKey("k");
        data.setItem(26, new ItemStack(Items.DIAMOND, 3));
        var tag = data.serializeNBT(p.registryAccess());
        ExtraInventory loaded = new ExtraInventory();
        // Loading under a cap of 4 brings unlocked and granted both back as 4. The stack in slot
        // 26 keeps its 3 items and the grant keys match.
        ProgressionConfig.MAX_EXTRA_SLOTS.set(4);
        try {
            loaded.deserializeNBT(p.registryAccess(), tag);
        } finally {
            ProgressionConfig.MAX_EXTRA_SLOTS.set(27);
        }
        assertEquals(List.of(4, 4, 3), List.of(loaded.unlocked(), loaded.granted(), loaded.getItem(26).getCount()));
        assertEquals(data.grantKeys(), loaded.grantKeys());
    }

    @Test
    void menuSlotsAndPickupUseOnlyTheUnlockedSlots() {
        ServerPlayer p = fresh(2);
        ExtraInventory data = ExtraInventoryManager.get(p);
        ExtraInventoryView view = new ExtraInventoryView(p);
        // With 2 unlocked, index 1 is open and index 2 is locked, so the locked slot refuses items
        // and is inactive.
        ExtraSlot open = new ExtraSlot(view, 1, ExtraSlotLayout.slotX(1), ExtraSlotLayout.slotY(1));
        ExtraSlot locked = new ExtraSlot(view, 2, ExtraSlotLayout.slotX(2), ExtraSlotLayout.slotY(2));
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        assertEquals(List.of(true, true, false, false),
                List.of(open.mayPlace(diamond), open.isActive(), locked.mayPlace(diamond), locked.isActive()));
        // Slot 1 sits at (26, 120) and slot 18 at (8, 84).
        assertEquals(List.of(26, 120, 8, 84), List.of(open.x, open.y, ExtraSlotLayout.slotX(18), ExtraSlotLayout.slotY(18)));
        open.set(new ItemStack(Items.DIAMOND, 10));
        // Takes 4 of the 10 diamonds, leaving 6 in slot 1.
        assertEquals(4, view.removeItem(1, 4).getCount());
        ItemStack picked = new ItemStack(Items.DIAMOND, 64), more = picked.copy();
        // Insert fills only unlocked slots. The first 64 go into empty slot 0. From the second 64,
        // slot 1 takes 58 to go from 6 to 64, leaving 6 in that stack, and locked slot 2 stays
        // empty.
        data.insert(picked, p);
        data.insert(more, p);
        assertEquals(List.of(64, 64, 0, 0, 6), List.of(data.getItem(0).getCount(), data.getItem(1).getCount(),
                data.getItem(2).getCount(), picked.getCount(), more.getCount()));
    }

    @Test
    void bowTakesArrowsFromAnUnlockedExtraSlotWhenTheInventoryHasNone() {
        ServerPlayer p = fresh(1);
        ItemStack bow = new ItemStack(Items.BOW);
        // Slot 1 is past the single unlocked slot, so its arrows are not found.
        ExtraInventoryManager.get(p).setItem(1, new ItemStack(Items.ARROW, 3));
        assertTrue(p.getProjectile(bow).isEmpty());
        ItemStack extra = new ItemStack(Items.ARROW, 5), vanilla = new ItemStack(Items.ARROW, 2);
        ExtraInventoryManager.get(p).setItem(0, extra);
        // The very stack in extra slot 0 is returned. Once the vanilla inventory holds arrows,
        // those come first.
        assertSame(extra, p.getProjectile(bow));
        p.getInventory().items.set(9, vanilla);
        assertSame(vanilla, p.getProjectile(bow));
    }

    /** A shift-click as the mixin on AbstractContainerMenu.clicked completes it. */
    private static void shiftClick(ChestMenu menu, int slot, ServerPlayer p) {
        menu.clicked(slot, 0, ClickType.QUICK_MOVE, p);
        // Runs the transfer step after QUICK_MOVE only when the player has extra slots, in the
        // same order the mixin uses.
        if (ContainerTransferCompat.hasExtraSlots(p)) ContainerTransferCompat.afterQuickMove(menu, slot, p);
    }

    @Test
    void chestShiftClickOverflowsIntoUnlockedExtraSlotsOfListedMenus() {
        ServerPlayer p = fresh(1);
        fillMain(p.getInventory());
        ChestMenu chest = ChestMenu.threeRows(1, p.getInventory());
        chest.getSlot(0).set(new ItemStack(Items.DIAMOND, 64));
        chest.getSlot(1).set(new ItemStack(Items.APPLE, 10));
        // With only generic_9x6 listed, the three-row chest is not included, so the diamonds stay
        // put. With the default list restored, the same click moves all 64 into extra slot 0. The
        // apples stay because the one unlocked slot is already full.
        ProgressionConfig.QUICK_MOVE_MENUS.set(List.of("minecraft:generic_9x6"));
        try {
            shiftClick(chest, 0, p);
        } finally {
            ProgressionConfig.QUICK_MOVE_MENUS.set(ProgressionConfig.QUICK_MOVE_MENUS.getDefault());
        }
        assertEquals(64, chest.getSlot(0).getItem().getCount());
        shiftClick(chest, 0, p);
        shiftClick(chest, 1, p);
        assertEquals(List.of(0, 10, 64, 0),
                List.of(chest.getSlot(0).getItem().getCount(), chest.getSlot(1).getItem().getCount(),
                        ExtraInventoryManager.get(p).getItem(0).getCount(), ExtraInventoryManager.get(p).getItem(1).getCount()));
    }

    @Test
    void capabilitiesAndStorageCoverVanillaAndUnlockedExtraSlots() {
        ServerPlayer p = fresh(2);
        ExtraInventory data = ExtraInventoryManager.get(p);
        IItemHandler extra = p.getCapability(ModCapabilities.EXTRA_INVENTORY);
        IItemHandler combined = p.getCapability(ModCapabilities.COMBINED_INVENTORY);
        // Two extra slots, and 38 combined slots, which is 36 vanilla plus the 2 extra, so
        // combined slot 37 is extra slot 1.
        assertEquals(List.of(2, 38), List.of(extra.getSlots(), combined.getSlots()));
        ItemStack diamonds = new ItemStack(Items.DIAMOND, 7);
        // Slot 2 is locked, so the same stack comes back untouched. Slot 1 takes all 7.
        assertSame(diamonds, extra.insertItem(2, diamonds, false));
        assertTrue(extra.insertItem(1, diamonds, false).isEmpty());
        assertEquals(7, combined.getStackInSlot(37).getCount());
        p.getInventory().items.set(4, new ItemStack(Items.DIAMOND, 5));
        var diamond = PlayerStorage.item(Items.DIAMOND);
        // 7 in the extra slot plus 5 in the vanilla inventory makes 12.
        assertEquals(12, PlayerStorage.count(p, diamond));
        // Asking for 13 of 12 takes nothing and returns no stacks.
        assertEquals(List.of(), PlayerStorage.extract(p, diamond, 13));
        // 8 comes from two slots: the 5 vanilla diamonds and 3 from extra slot 1, which leaves 4
        // there.
        assertEquals(2, PlayerStorage.extract(p, diamond, 8).size());
        assertEquals(4, data.getItem(1).getCount());
        assertEquals(StorageSlot.Area.EXTRA, PlayerStorage.findFirst(p, diamond).orElseThrow().area());
    }

    @Test
    void extractAllTakesEverythingOrNothingAndGivesBackOnAChangedStorage() {
        ServerPlayer p = fresh(1);
        ExtraInventoryManager.get(p).setItem(0, new ItemStack(Items.DIAMOND, 4));
        var diamonds = new PlayerStorage.Request(PlayerStorage.item(Items.DIAMOND), 3);
        var apples = new PlayerStorage.Request(PlayerStorage.item(Items.APPLE), 3);
        // The apples are missing, so neither request is taken and the 4 diamonds remain.
        assertTrue(PlayerStorage.extractAll(p, List.of(diamonds, apples)).isEmpty());
        assertEquals(4, PlayerStorage.count(p, Items.DIAMOND));
        lying = new SimpleContainer(new ItemStack(Items.APPLE, 3));
        try {
            assertEquals(3, PlayerStorage.count(p, Items.APPLE));
            // The lying storage hands over one apple fewer than planned. The whole extraction then
            // fails and what was taken goes back, so counts stay at 4 and 3.
            assertTrue(PlayerStorage.extractAll(p, List.of(diamonds, apples)).isEmpty());
            assertEquals(List.of(4, 3), List.of(PlayerStorage.count(p, Items.DIAMOND), PlayerStorage.count(p, Items.APPLE)));
            // Diamonds alone succeed, with one list per request, holding a single stack of 3.
            assertEquals(List.of(List.of(3)), PlayerStorage.extractAll(p, List.of(diamonds)).orElseThrow().stream()
                    .map(l -> l.stream().map(ItemStack::getCount).toList()).toList());
            lying.clearContent();
            fillMain(p.getInventory());
            // Main is full and extra slot 0 already holds diamonds, so 64 wheat go into the
            // emptied container. The leftover wheat is returned.
            assertTrue(PlayerStorage.insert(p, new ItemStack(Items.WHEAT, 70)).is(Items.WHEAT));
            assertEquals(64, lying.getItem(0).getCount());
        } finally {
            // Cleared in finally so later tests see no extra provider storage.
            lying = null;
        }
    }
}
