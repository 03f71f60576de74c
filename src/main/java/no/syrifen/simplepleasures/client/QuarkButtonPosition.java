package no.syrifen.simplepleasures.client;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Moves Quark's mini inventory buttons on the inventory screen to a top of y65 relative to the
 * inventory's top edge.
 *
 * Quark positions its buttons from a private {@code startY} field, so this patches that field in place,
 * subtracting the button type's {@code offY} supplier offset. Everything is reflective and
 * failure-tolerant: on the first failure the buttons stay where Quark put them, a warning is logged and
 * the patch is disabled.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class QuarkButtonPosition {

    private static final String BUTTON_CLASS = "org.violetmoon.quark.content.management.client.screen.widgets.MiniInventoryButton";
    private static final int BUTTON_SIZE = 10;

    private static boolean failed;

    private QuarkButtonPosition() {
    }

    /**
     * Lowest priority, so other handlers of this event, which may add the buttons, run first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onInit(ScreenEvent.Init.Post event) {
        if (failed || !(event.getScreen() instanceof InventoryScreen inventory) || !ModList.get().isLoaded("quark")) {
            return;
        }
        int desiredTop = 65;
        for (GuiEventListener child : inventory.children()) {
            // Matched by exact class name. Subclasses and other widgets are skipped.
            if (!(child instanceof AbstractWidget widget)
                    || !child.getClass().getName().equals(BUTTON_CLASS)) {
                continue;
            }
            try {
                Field startY = field(child.getClass(), "startY");
                Field type = field(child.getClass(), "type");
                Object inventoryType = type.get(child);
                // If there is no type, or offY is not an Integer supplier, the offset stays 0 and
                // startY is set to 65 directly.
                int internalOffset = 0;
                if (inventoryType != null) {
                    Object offsetSupplier = field(inventoryType.getClass(), "offY").get(inventoryType);
                    if (offsetSupplier instanceof Supplier<?> supplier && supplier.get() instanceof Integer offY) {
                        internalOffset = offY;
                    }
                }
                // offY is subtracted so that startY plus offY comes to 65. With offY 5, startY
                // becomes 60.
                startY.setInt(child, desiredTop - internalOffset);
                // The widget is moved now as well as patched, since startY alone does not move a
                // button that is already placed.
                widget.setY(inventory.getGuiTop() + desiredTop);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Buttons already moved in this pass stay moved. The rest are left, and no later
                // screen is patched.
                failed = true;
                SimplePleasures.LOGGER.warn("Could not move Quark's inventory buttons (Quark changed?)", e);
                return;
            }
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
