/*
 * A client-to-server packet carrying one boolean, which the handler passes to FreeClimbing for the
 * player who sent it.
 */
package no.syrifen.simplepleasures.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.mastery.FreeClimbing;

/** Tells the server whether the player is holding jump while climbing, for {@link FreeClimbing}. */
public record ClimbPayload(boolean climbing) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ClimbPayload> TYPE =
            new CustomPacketPayload.Type<>(SimplePleasures.id("climb"));

    /**
     * The packet is encoded as a single boolean and decoded straight into the record.
     */
    public static final StreamCodec<ByteBuf, ClimbPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(ClimbPayload::new, ClimbPayload::climbing);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClimbPayload payload, IPayloadContext context) {
        // The call is skipped unless the context's player is a ServerPlayer, so FreeClimbing only
        // ever receives server-side players.
        if (context.player() instanceof ServerPlayer player) {
            FreeClimbing.setHoldingJump(player, payload.climbing());
        }
    }
}
