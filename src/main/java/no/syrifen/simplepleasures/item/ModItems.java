/*
 * Registers one item, the cookbook, capped at one per stack, in a deferred register under the
 * simplepleasures namespace, and lists it in a creative tab when tab contents are built.
 */
package no.syrifen.simplepleasures.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems
{
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("simplepleasures");

    public static final DeferredItem<CookbookItem> COOKBOOK =
            ITEMS.registerItem("cookbook", CookbookItem::new, new Item.Properties().stacksTo(1));

    private ModItems()
    {
    }

    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event)
    {
        // Every other tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES)
            event.accept(COOKBOOK);
    }
}
