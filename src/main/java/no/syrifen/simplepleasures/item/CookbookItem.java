package no.syrifen.simplepleasures.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import no.syrifen.simplepleasures.client.cookbook.CookbookScreen;

/**
 * The cookbook item: using it opens the {@link CookbookScreen} on the client.
 */
public class CookbookItem extends Item {
    public CookbookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The screen class is only reached on the client, so a dedicated server never loads it.
        if (level.isClientSide()) {
            CookbookScreen.open();
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
