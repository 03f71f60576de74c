/*
 * Client-side checks of the extra inventory on the vanilla inventory screen: the tooltip over a
 * locked slot and where Quark's mini buttons end up. screen() builds an InventoryScreen for the
 * test player and inits it at 400×300. tooltipsOver renders that screen with the mouse on a given
 * extra slot and returns the tooltips recorded.
 */
package no.syrifen.simplepleasures.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import no.syrifen.simplepleasures.TestHost;

import org.junit.jupiter.api.Test;
import org.violetmoon.quark.content.management.client.screen.widgets.MiniInventoryButton;

class ExtraInventoryClientTest {
    /** Added to the next inventory screen, as Quark adds its buttons on init. */
    private static MiniInventoryButton quarkButton;

    static {
        // Registered once when the class loads, at HIGH priority so it runs ahead of
        // normal-priority listeners for the same event. A pending button is attached only to an
        // inventory screen, and it is cleared after any init so it is used once.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, false, ScreenEvent.Init.Post.class, e -> {
            if (quarkButton != null && e.getScreen() instanceof InventoryScreen) e.addListener(quarkButton);
            quarkButton = null;
        });
    }

    private static InventoryScreen screen() {
        TestHost.get();
        Minecraft mc = Minecraft.getInstance();
        InventoryScreen screen = new InventoryScreen(mc.player);
        screen.init(mc, 400, 300);
        return screen;
    }

    private static List<List<String>> tooltipsOver(InventoryScreen screen, int slot) {
        GuiGraphics g = new GuiGraphics();
        // Points at the slot's own coordinates from ExtraSlotLayout, shifted 15 px right.
        screen.render(g, screen.getGuiLeft() + ExtraSlotLayout.slotX(slot) + 15,
                screen.getGuiTop() + ExtraSlotLayout.slotY(slot), 0);
        return g.tooltips;
    }

    @Test
    void lockedSlotTooltipShowsOverALockedSlotWhileNothingIsCarried() {
        InventoryScreen screen = screen();
        // With one synced unlocked slot, slot 0 is open and slot 1 is locked, so only slot 1 shows
        // the lock tooltip.
        Minecraft.getInstance().player.getData(ModAttachments.EXTRA_INVENTORY).setSyncedUnlocked(1);
        assertEquals(List.of(List.of("Locked slot", "Complete bundles and quests to unlock more slots")),
                tooltipsOver(screen, 1));
        assertEquals(List.of(), tooltipsOver(screen, 0));
        // While an item is carried, even the locked slot shows no tooltip. The carried stack is
        // cleared in finally so the screen is left empty-handed.
        screen.getMenu().setCarried(new ItemStack(Items.STONE));
        try {
            assertEquals(List.of(), tooltipsOver(screen, 1));
        } finally {
            screen.getMenu().setCarried(ItemStack.EMPTY);
        }
    }

    @Test
    void quarkButtonsMoveToTheirRowOnTheInventoryScreen() {
        MiniInventoryButton button = new MiniInventoryButton(0, 0, new MiniInventoryButton.Type(() -> 5), () -> {});
        quarkButton = button;
        InventoryScreen screen = screen();
        // After init the button's start Y is 60 and its Y is 65 below the screen top.
        assertEquals(List.of(60, screen.getGuiTop() + 65), List.of(button.getStartY(), button.getY()));
    }
}
