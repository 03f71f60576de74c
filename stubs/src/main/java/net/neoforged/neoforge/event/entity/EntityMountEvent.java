// Stand-in for NeoForge's EntityMountEvent: an entity mounts or dismounts another (cancellable).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityMountEvent extends EntityEvent implements ICancellableEvent {
    private final Entity entityMounting;
    private final Level level;
    private final boolean isMounting;

    /**
     * The mounted entity is dropped here; NeoForge returns it from getEntityBeingMounted.
     */
    public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean isMounting) {
        super(entityMounting);
        this.entityMounting = entityMounting;
        this.level = level;
        this.isMounting = isMounting;
    }

    public Entity getEntityMounting() { return entityMounting; }

    public Level getLevel() { return level; }

    public boolean isDismounting() { return !isMounting; }
}
