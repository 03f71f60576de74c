/*
 * Grants the "cook.bakery" tutorial step in two cases. The first is a click that turns a block
 * straight into a block from the "bakery" namespace, which afterClick handles at once, given the
 * state from before the click. The second is a click that starts an animation ending in a
 * different block; this is stored as a Watch keyed by dimension and position. tick, when called,
 * grants or drops each watch, and clear forgets all of them.
 */
package no.syrifen.simplepleasures.tutorial;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

final class BakeryCompletion {

    private record Watch(
            ServerLevel level, BlockPos pos, UUID player, BlockEntity original, Block output, long expires
    ) {}

    private static final Map<GlobalPos, Watch> PENDING = new LinkedHashMap<>();

    private BakeryCompletion() {}

    /**
     * Matches any property named "animating" whose value prints as "true", so the bakery blocks'
     * own property class is never referenced.
     */
    static boolean animating(BlockState state) {
        return state.getProperties().stream()
                .anyMatch(property -> property.getName().equals("animating")
                        && "true".equals(state.getValue(property).toString()));
    }

    static void afterClick(ServerPlayer player, BlockPos pos, BlockState before) {
        // A click on a block that is already animating is ignored, so only the click that starts
        // the animation can create a watch.
        if (animating(before)) return;
        ServerLevel level = player.serverLevel();
        BlockState after = level.getBlockState(pos);
        if (after.getBlock() != before.getBlock()) {
            if (!after.isAir() && BuiltInRegistries.BLOCK.getKey(after.getBlock()).getNamespace().equals("bakery")) {
                Tutorials.grant(player, "cook.bakery");
            }
            return;
        }
        BlockEntity entity = level.getBlockEntity(pos);
        if (!animating(after) || entity == null) return;
        // The block entity's API is looked up reflectively: watch until its pending state appears.
        try {
            Object result = entity.getClass().getMethod("getPendingState").invoke(entity);
            Object duration = entity.getClass().getMethod("getAnimationDuration").invoke(entity);
            if (result instanceof BlockState output && output.getBlock() != before.getBlock() && !output.isAir()) {
                int ticks = duration instanceof Number number ? number.intValue() : 40;
                // The expiry is the animation duration plus 40 ticks, clamped to 40–1200. A
                // 100-tick animation gives 140; a missing duration falls back to 40 and gives 80;
                // a 2000-tick duration is cut to 1200.
                PENDING.put(GlobalPos.of(level.dimension(), pos), new Watch(
                        level, pos.immutable(), player.getUUID(), entity, output.getBlock(),
                        level.getGameTime() + Math.min(1_200, Math.max(40, ticks + 40))));
                while (PENDING.size() > 256) PENDING.remove(PENDING.keySet().iterator().next());
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    static void tick(MinecraftServer server) {
        PENDING.values().removeIf(watch -> {
            if (!watch.level.hasChunkAt(watch.pos) || watch.level.getGameTime() > watch.expires) return true;
            BlockState state = watch.level.getBlockState(watch.pos);
            // Completion is tested first, so the final block counts even if its block entity is no
            // longer the watched one. If the player is offline, no step is granted, but the watch
            // is still removed.
            if (state.getBlock() == watch.output) {
                ServerPlayer player = server.getPlayerList().getPlayer(watch.player);
                if (player != null) Tutorials.grant(player, "cook.bakery");
                return true;
            }
            // Otherwise the watch is kept only while the same block entity instance is still there
            // and still animating.
            return watch.level.getBlockEntity(watch.pos) != watch.original || !animating(state);
        });
    }

    static void clear() {
        PENDING.clear();
    }
}
