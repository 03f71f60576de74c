// Stand-in for Minecraft's Level: chunks of block states, block entities, an entity list, time, and recorded sounds/events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** Stand-in: chunks (ChunkPos.asLong) treated as unloaded. */
    public final Set<Long> unloadedChunks = new HashSet<>();
    /** Stand-in: positions where mayInteract is refused (spawn protection, claims). */
    public final Set<BlockPos> protectedBlocks = new HashSet<>();
    /** Stand-in records of what the level was asked to play/emit. */
    public final List<SoundCall> sounds = new ArrayList<>();
    public final List<GameEventCall> gameEvents = new ArrayList<>();
    protected long gameTime, dayTime;
    public record SoundCall(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record GameEventCall(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {}

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.isClientSide = clientSide; }

    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path)); }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return RegistryAccess.standIn(); }
    @Override public long getGameTime() { return gameTime; }
    @Override public long getDayTime() { return dayTime; }
    private net.minecraft.world.TickRateManager tickRateManager;
    private net.minecraft.world.item.crafting.RecipeManager recipeManager;
    public net.minecraft.world.TickRateManager tickRateManager() {
        if (tickRateManager == null) tickRateManager = new net.minecraft.world.TickRateManager();
        return tickRateManager;
    }
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
        if (recipeManager == null) recipeManager = new net.minecraft.world.item.crafting.RecipeManager();
        return recipeManager;
    }

    // ---- chunks and blocks
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public LevelChunk getChunk(int cx, int cz) { return chunks.computeIfAbsent(ChunkPos.asLong(cx, cz), k -> new LevelChunk(this, new ChunkPos(cx, cz))); }
    /** Stand-in: the chunk if it was ever written to and is not marked unloaded. */
    public LevelChunk getChunkIfLoaded(int cx, int cz) { long k = ChunkPos.asLong(cx, cz); return unloadedChunks.contains(k) ? null : chunks.get(k); }
    public ChunkSource getChunkSource() { return new ChunkSource(this); }
    @Override public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4)); }
    /**
     * Nothing checks the build height, and chunks that were never written read as plain air.
     * Minecraft returns void air outside the height and loads the chunk.
     */
    @Override public BlockState getBlockState(BlockPos pos) {
        LevelChunk c = chunks.get(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        return c == null ? Blocks.AIR.defaultBlockState() : c.getBlockState(pos);
    }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Only the piston-move bit of flags is read, so no neighbour updates, shape updates or client
     * sync happen and no build-height check refuses the write. In Minecraft, flags choose those
     * steps.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return getChunkAt(pos).setBlockState(pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0) != null; }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * No block-break level event (particles and sound) is sent here, unlike Minecraft's
     * destroyBlock.
     */
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        boolean changed = setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
        if (changed) gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        return changed;
    }
    @Override public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk c = chunks.get(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        return c == null ? null : c.getBlockEntity(pos);
    }
    public void setBlockEntity(BlockEntity be) { getChunkAt(be.getBlockPos()).setBlockEntity(be); }
    public boolean mayInteract(Player player, BlockPos pos) { return !protectedBlocks.contains(pos); }

    /** Walks the ray in small steps and returns the first non-air block (liquids only if the context asks for fluids). */
    public BlockHitResult clip(ClipContext ctx) {
        // Samples the ray every 0.01 blocks and treats each hit block as a full cube, so slabs and
        // other partial shapes count as whole blocks. The hit point is the sample, not the exact
        // face crossing, unlike Minecraft's shape-based trace.
        Vec3 from = ctx.getFrom(), delta = ctx.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(delta.length() / 0.01));
        BlockPos prev = BlockPos.containing(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at);
            BlockState state = getBlockState(pos);
            boolean fluid = !state.getFluidState().isEmpty() && state.getBlock() instanceof net.minecraft.world.level.block.LiquidBlock;
            // Any fluid mode other than NONE stops at every liquid block, so SOURCE_ONLY also hits
            // flowing fluid and WATER also hits lava, unlike Minecraft.
            boolean solid = fluid ? ctx.getFluidMode() != ClipContext.Fluid.NONE
                    : !state.isAir() && (ctx.getBlockMode() != ClipContext.Block.COLLIDER || state.getBlock().properties().hasCollision);
            if (solid) {
                Direction face = pos.equals(prev) ? Direction.getNearest(delta.x, delta.y, delta.z).getOpposite()
                        : Direction.getNearest(prev.getX() - pos.getX(), prev.getY() - pos.getY(), prev.getZ() - pos.getZ());
                return new BlockHitResult(at, face, pos, pos.equals(prev) && i == 0);
            }
            prev = pos;
        }
        Vec3 to = ctx.getTo();
        return BlockHitResult.miss(to, Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(to));
    }

    // ---- entities
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }
    /** Stand-in: takes an entity out of this level's list. */
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }
    /** Nearest player within distance (negative = any); creativePlayers=true skips creative players; spectators never count. */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            if (p.isSpectator() || creativePlayers && p.isCreative()) continue;
            double dx = p.getX() - x, dy = p.getY() - y, dz = p.getZ() - z, d = dx * dx + dy * dy + dz * dz;
            if (d < bestSq) { best = p; bestSq = d; }
        }
        return best;
    }
    // ---- sounds and events (recorded)
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    /**
     * Sounds are only recorded in sounds, and nothing reaches players, unlike Minecraft.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundCall(except, x, y, z, sound, source, volume, pitch));
    }
    /**
     * Events are only recorded in gameEvents, and no listeners such as vibration sensors are
     * notified, unlike Minecraft.
     */
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) { gameEvents.add(new GameEventCall(event, pos, context)); }
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) { gameEvent(event, Vec3.atCenterOf(pos), context); }
    public void broadcastEntityEvent(Entity entity, byte event) {}
}
