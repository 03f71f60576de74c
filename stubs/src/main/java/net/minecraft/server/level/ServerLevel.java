// Stand-in for Minecraft's ServerLevel: a Level owned by a MinecraftServer; ticks entities, keeps saved data, records particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    /** Stand-in: village centres; isVillage is true within 32 blocks of one. */
    public final Set<BlockPos> villages = new HashSet<>();
    /** Stand-in records. */
    public final List<ParticleCall> particles = new ArrayList<>();
    public final List<EntityEventCall> entityEvents = new ArrayList<>();

    public record ParticleCall(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record EntityEventCall(Entity entity, byte event) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getWorldDir().resolve("dimensions").resolve(dimension.location().getNamespace())
                .resolve(dimension.location().getPath()).resolve("data"));
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public ServerChunkCache getChunkSource() { return chunkSource; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }

    public boolean isVillage(BlockPos pos) {
        for (BlockPos c : villages) if (c.closerThan(pos, 32)) return true;
        return false;
    }

    /**
     * Gives back count here, whereas Minecraft returns how many players the particle packet was
     * sent to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleCall(type, x, y, z, count, dx, dy, dz, speed));
        return count;
    }
    @Override public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(new EntityEventCall(entity, event)); }

    /**
     * hasTime is ignored here, unlike Minecraft, which passes it on to the chunk source's tick.
     */
    public void tick(BooleanSupplier hasTime) { tick(); }
    /** One game tick: advances time and ticks every entity (players included), then drops removed ones. */
    public void tick() {
        // dayTime advances every tick here, while Minecraft advances it only when the
        // doDaylightCycle game rule is on.
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
