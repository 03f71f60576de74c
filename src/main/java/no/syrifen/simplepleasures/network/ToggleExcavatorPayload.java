/*
 * A client-to-server packet with no fields: its arrival alone makes the server call
 * AreaMining.toggle for the sender.
 */
package no.syrifen.simplepleasures.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.mastery.AreaMining;

/** The client asks the server to toggle the Excavator. */
public record ToggleExcavatorPayload() implements CustomPacketPayload {

    public static final ToggleExcavatorPayload INSTANCE = new ToggleExcavatorPayload();

    public static final CustomPacketPayload.Type<ToggleExcavatorPayload> TYPE =
            new CustomPacketPayload.Type<>(SimplePleasures.id("toggle_excavator"));

    /**
     * A unit codec writes nothing and decodes every packet to the shared INSTANCE, so the record
     * needs no fields.
     */
    public static final StreamCodec<ByteBuf, ToggleExcavatorPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleExcavatorPayload payload, IPayloadContext context) {
        // Only a ServerPlayer is toggled; any other player in the context is ignored.
        if (context.player() instanceof ServerPlayer player) {
            AreaMining.toggle(player);
        }
    }
}
