// Stand-in for Shipping Bin's Trade: so many of an input item sell for an output stack, optionally scaled by an attribute.
package tfar.shippingbin.trades;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Trade(Input input, ItemStack output, Optional<Holder<Attribute>> attribute) {
    public record Input(Item item, int count) {
        public boolean test(ItemStack stack) { return stack.is(item); }
    }
}
