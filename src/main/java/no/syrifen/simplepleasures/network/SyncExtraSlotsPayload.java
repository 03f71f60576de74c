/*
 * A server-to-client packet holding one int, which the handler stores in the receiving player's
 * EXTRA_INVENTORY attachment through setSyncedUnlocked.
 */
package no.syrifen.simplepleasures.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/** Carries the server's bonus-slot count to the owning client's synced view. */
public record SyncExtraSlotsPayload(int unlocked) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncExtraSlotsPayload> TYPE =
            new CustomPacketPayload.Type<>(SimplePleasures.id("sync_extra_slots"));

    /**
     * VAR_INT takes one byte for values 0 to 127; negative values still round-trip but take five
     * bytes.
     */
    public static final StreamCodec<ByteBuf, SyncExtraSlotsPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(SyncExtraSlotsPayload::new, SyncExtraSlotsPayload::unlocked);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncExtraSlotsPayload payload, IPayloadContext context) {
        // There is no player-type check here because this handler is registered for client-bound
        // packets only, so the context's player is the local player.
        context.player().getData(ModAttachments.EXTRA_INVENTORY).setSyncedUnlocked(payload.unlocked());
    }
}
