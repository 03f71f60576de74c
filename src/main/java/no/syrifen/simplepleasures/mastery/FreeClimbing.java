package no.syrifen.simplepleasures.mastery;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The Free Climber talent: a player pressed against a wall while holding
 * jump can climb it. Jump is client input, so the server learns the held
 * state through {@link #setHoldingJump}.
 */
public final class FreeClimbing
{
    /** Players currently holding the jump key. */
    private static final Set<UUID> HOLDING_JUMP = ConcurrentHashMap.newKeySet();

    private FreeClimbing()
    {
    }

    static void register(IEventBus bus)
    {
        bus.addListener((PlayerTickEvent.Pre event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player
                && canClimb(player, HOLDING_JUMP.contains(player.getUUID())))
                player.resetFallDistance();
        });
        // Dropped on logout so a held state does not carry into the next session.
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> HOLDING_JUMP.remove(event.getEntity().getUUID()));
    }

    public static void setHoldingJump(ServerPlayer player, boolean holding)
    {
        if (holding)
            HOLDING_JUMP.add(player.getUUID());
        else
            HOLDING_JUMP.remove(player.getUUID());
    }

    /**
     * Whether the entity is a player with the talent, against a wall, holding
     * jump, and not spectating, flying, riding, gliding, swimming or in a
     * fluid.
     */
    public static boolean canClimb(LivingEntity entity, boolean jumping)
    {
        // horizontalCollision is what marks the player as pressed against a wall this tick.
        if (!(entity instanceof Player player) || !player.horizontalCollision)
            return false;
        // The client uses the jump input passed in; the server uses the
        // state set through setHoldingJump.
        boolean holdingJump = player.level().isClientSide ? jumping : HOLDING_JUMP.contains(player.getUUID());
        return holdingJump
            && !player.isSpectator()
            && !player.getAbilities().flying
            && !player.isPassenger()
            && !player.isFallFlying()
            && !player.isInWater()
            && !player.isInLava()
            && !player.isSwimming()
            && ActiveTalents.has(player, Talent.FREE_CLIMBER);
    }
}
