/*
 * On each inventory screen foreground render, turns the mouse position into screen-relative
 * coordinates and tests it against the 16 by 16 area of each locked extra slot. Slot positions
 * come from ExtraSlotLayout, so the hit test follows whatever positions it returns. The first
 * matching slot draws a two-line tooltip and ends the search.
 */
package no.syrifen.simplepleasures.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;

import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraSlotLayout;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Shows a tooltip over the extra inventory slots the player has not unlocked.
 *
 * <p>Only drawn while nothing is carried.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class LockedSlotTooltip {
    private LockedSlotTooltip() {
    }

    @SubscribeEvent
    public static void onForeground(ContainerScreenEvent.Render.Foreground event) {
        if (!(event.getContainerScreen() instanceof InventoryScreen screen)
                || !screen.getMenu().getCarried().isEmpty()) {
            return;
        }
        var player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        // Indices below unlocked are open slots, so the loop starts here. When unlocked is at
        // least CAPACITY, the loop does not run and nothing is drawn.
        int unlocked = player.getData(ModAttachments.EXTRA_INVENTORY).unlocked();

        // Slot positions are relative to the screen's origin. For example, with guiLeft 100 and
        // the mouse at 130, mx is 30.
        int mx = event.getMouseX() - screen.getGuiLeft();
        int my = event.getMouseY() - screen.getGuiTop();
        for (int i = unlocked; i < ExtraInventory.CAPACITY; i++) {
            int x = ExtraSlotLayout.slotX(i);
            int y = ExtraSlotLayout.slotY(i);
            // The hit box is half-open: a slot at x 8 covers mx 8 through 23.
            if (mx < x || mx >= x + 16 || my < y || my >= y + 16) {
                continue;
            }
            var g = event.getGuiGraphics();
            // The foreground is drawn relative to the screen's origin; undo that
            // so the tooltip sits at the mouse position.
            g.pose().pushPose();
            g.pose().translate(-screen.getGuiLeft(), -screen.getGuiTop(), 0);
            g.renderComponentTooltip(Minecraft.getInstance().font, List.of(
                    Component.translatable("simplepleasures.inventory.locked_slot"),
                    Component.translatable("simplepleasures.inventory.locked_slot.hint")
                            .withStyle(ChatFormatting.GRAY)),
                    event.getMouseX(), event.getMouseY());
            g.pose().popPose();
            // Returning after the first hit draws at most one tooltip per frame. The pushPose is
            // always matched by the popPose just before.
            return;
        }
    }
}
