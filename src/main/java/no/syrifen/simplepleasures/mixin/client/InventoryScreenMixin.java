/*
 * Makes the player inventory screen taller and draws its background itself. The constructor hook
 * adds to imageHeight. The render hook puts the recipe-book button back in place before each
 * frame. The background hook rebuilds the panel from slices of the vanilla texture, paints padlock
 * backplates over extra slots that are still locked, draws the player model, and then cancels
 * vanilla's own background drawing.
 */
package no.syrifen.simplepleasures.mixin.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraSlotLayout;
import no.syrifen.simplepleasures.inventory.ModAttachments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Grows the survival inventory panel so the extra slot rows fit in it. */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends EffectRenderingInventoryScreen<InventoryMenu> {

    @Unique private static final ResourceLocation simplepleasures$TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    @Unique private static final int simplepleasures$MAIN_TOP = 83;
    /**
     * Adding the 83 copied texture rows to this 141 puts the bottom of the drawn panel at 224.
     */
    @Unique private static final int simplepleasures$HOTBAR_TOP = 141;

    @Shadow private float xMouse;
    @Shadow private float yMouse;

    protected InventoryScreenMixin(InventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** Makes the panel 58 pixels taller than vanilla's. */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void simplepleasures$taller(Player player, CallbackInfo ci) {
        // The topPos value is derived from imageHeight later, when init() runs, so the taller
        // panel is centred as a whole.
        this.imageHeight += ExtraSlotLayout.MAIN_SHIFT;
    }

    /** Keeps the recipe-book button at its vanilla height (top + 61) inside the grown panel. */
    @Inject(method = "render", at = @At("HEAD"))
    private void simplepleasures$keepRecipeButtonLevel(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // This runs before every frame. If the button is moved again, as toggling the recipe book
        // does, it is put back before anything is drawn.
        for (GuiEventListener child : this.children()) {
            // The button is matched by its x position alone: 104 pixels from the panel's left
            // edge.
            if (child instanceof ImageButton button && button.getX() == this.leftPos + 104) {
                button.setY(this.topPos + ExtraSlotLayout.BUTTON_ROW_Y);
            }
        }
    }

    /**
     * Draws the grown panel from the vanilla texture, the backplates of locked extra slots, and the
     * player model.
     */
    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void simplepleasures$renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The panel is drawn in four strips: the top 83 rows, the 54-row main grid, a GAP-high
        // strip from just below the grid, and then texture rows 83 to 166 again at row 141. The
        // last strip adds three more slot rows, the hotbar and the bottom border.
        int x = this.leftPos;
        int y = this.topPos;
        int rowsHeight = 54;
        g.blit(simplepleasures$TEXTURE, x, y, 0, 0, this.imageWidth, simplepleasures$MAIN_TOP);
        g.blit(simplepleasures$TEXTURE, x, y + simplepleasures$MAIN_TOP, 0, simplepleasures$MAIN_TOP,
                this.imageWidth, rowsHeight);
        g.blit(simplepleasures$TEXTURE, x, y + simplepleasures$MAIN_TOP + rowsHeight, 0,
                simplepleasures$MAIN_TOP + rowsHeight, this.imageWidth, ExtraSlotLayout.GAP);
        g.blit(simplepleasures$TEXTURE, x, y + simplepleasures$HOTBAR_TOP, 0, simplepleasures$MAIN_TOP,
                this.imageWidth, 166 - simplepleasures$MAIN_TOP);

        LocalPlayer player = this.minecraft.player;
        // With no player, unlocked is 0, so every extra slot is drawn locked; in creative, all
        // slots are drawn locked whatever the count.
        int unlocked = player == null ? 0 : player.getData(ModAttachments.EXTRA_INVENTORY).unlocked();
        boolean creative = player != null && player.isCreative();
        for (int i = 0; i < ExtraInventory.CAPACITY; i++) {
            if (i < unlocked && !creative) continue; // unlocked slots get no lock backplate
            int sx = x + ExtraSlotLayout.slotX(i);
            int sy = y + ExtraSlotLayout.slotY(i);
            // A grey 16×16 square covers the slot, then a darker 4×5 body with a 2×3 shackle above
            // it forms a padlock.
            g.fill(sx, sy, sx + 16, sy + 16, 0xFF6F6F6F);
            g.fill(sx + 6, sy + 7, sx + 10, sy + 12, 0xFF5A5A5A);
            g.fill(sx + 7, sy + 4, sx + 9, sy + 7, 0xFF5A5A5A);
        }

        InventoryScreen.renderEntityInInventoryFollowsMouse(g, x + 26, y + 8, x + 75, y + 78,
                30, 0.0625F, this.xMouse, this.yMouse, this.minecraft.player);
        // Cancelling stops vanilla from also drawing its 166-row background and the player model.
        ci.cancel();
    }
}
