package no.syrifen.simplepleasures.mastery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Farming mastery: right-clicking a stem fruit or a mature crop with a hoe
 * harvests the melons and pumpkins growing on stems within the configured
 * radius. A click on the fruit itself is consumed.
 */
final class HoeFruitHarvest
{
    private HoeFruitHarvest()
    {
    }

    static void register(IEventBus bus)
    {
        // LOW priority, but it also receives clicks another listener already cancelled.
        bus.addListener(EventPriority.LOW, true, PlayerInteractEvent.RightClickBlock.class, HoeFruitHarvest::onRightClick);
    }

    private static void onRightClick(PlayerInteractEvent.RightClickBlock event)
    {
        // The event fires once per hand, and the main-hand check keeps this to one harvest per
        // click.
        if (event.getHand() != InteractionHand.MAIN_HAND
            || !(event.getEntity() instanceof ServerPlayer player)
            || player instanceof FakePlayer
            || player.isSpectator()
            || !(event.getLevel() instanceof ServerLevel level)
            || !isHoe(event.getItemStack())
            || !Mastery.has(player, Talent.FARMING))
            return;

        BlockPos pos = event.getPos();
        BlockState clicked = level.getBlockState(pos);
        // Checked before the loop because the clicked fruit lies inside the radius and the loop
        // destroys it.
        boolean onFruit = isStemFruit(level, pos);
        if (!onFruit && !isMatureCrop(clicked))
            return; // neither a stem fruit nor a mature crop

        int radius = ProgressionConfig.MASTERY_FARMING_RADIUS.get();
        ItemStack hoe = event.getItemStack();
        // Only the clicked block's layer is scanned. Radius 2 covers 5×5 = 25 positions, including
        // the clicked one.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-radius, 0, -radius), pos.offset(radius, 0, radius)))
        {
            // destroyBlock can wear out the hoe. Once it breaks or leaves the hand, the harvest
            // stops.
            if (player.getMainHandItem() != hoe || hoe.isEmpty())
                break;
            if (isStemFruit(level, p))
                player.gameMode.destroyBlock(p.immutable());
        }

        // A click on the fruit itself is settled here.
        if (onFruit)
        {
            // Only a fruit click is consumed. A click on a crop continues to the other handlers.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    static boolean isHoe(ItemStack stack)
    {
        return stack.canPerformAction(ItemAbilities.HOE_TILL);
    }

    /** A melon or pumpkin with an attached stem facing it. */
    static boolean isStemFruit(ServerLevel level, BlockPos pos)
    {
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.MELON) && !state.is(Blocks.PUMPKIN))
            return false;
        for (Direction side : Direction.Plane.HORIZONTAL)
        {
            BlockState stem = level.getBlockState(pos.relative(side));
            // The stem must face this fruit. A stem beside it that is attached to another fruit
            // does not count.
            if (stem.getBlock() instanceof AttachedStemBlock
                && stem.getValue(AttachedStemBlock.FACING) == side.getOpposite())
                return true;
        }
        return false;
    }

    /**
     * Whether the crop is at its maximum age; for blocks that are not a
     * CropBlock, the highest value of an "age" property counts.
     */
    static boolean isMatureCrop(BlockState state)
    {
        if (state.getBlock() instanceof CropBlock crop)
            return crop.isMaxAge(state);

        // For example, age 0–7 is mature only at 7. An age property with no values never counts as
        // mature.
        for (Property<?> property : state.getProperties())
            if (property.getName().equals("age")
                && property instanceof IntegerProperty age)
                return state.getValue(age) >= age.getPossibleValues().stream()
                    .mapToInt(Integer::intValue).max().orElse(Integer.MAX_VALUE);
        return false;
    }
}
