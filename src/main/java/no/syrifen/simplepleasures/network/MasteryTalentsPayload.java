/*
 * A server-to-client packet carrying talent ids as strings. The client resolves each id through
 * Talent.byId and hands the resolved list to ActiveTalents.setLocal.
 */
package no.syrifen.simplepleasures.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.mastery.ActiveTalents;
import no.syrifen.simplepleasures.mastery.Talent;

/** The server tells a player which of their mastery talents are active; unknown ids are skipped. */
public record MasteryTalentsPayload(List<String> talents) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<MasteryTalentsPayload> TYPE =
            new CustomPacketPayload.Type<>(SimplePleasures.id("mastery_talents"));

    /**
     * The talents travel as a list of UTF-8 strings; list(64) caps the list at 64 entries, so a
     * longer list fails to encode or decode.
     */
    public static final StreamCodec<ByteBuf, MasteryTalentsPayload> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list(64)).map(MasteryTalentsPayload::new, MasteryTalentsPayload::talents);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(MasteryTalentsPayload payload, IPayloadContext context) {
        // The packet's order is kept and duplicates are not removed; an empty list results in an
        // empty list being passed on.
        List<Talent> talents = new ArrayList<>();
        for (String id : payload.talents()) {
            Talent talent = Talent.byId(id);
            if (talent != null) talents.add(talent);
        }
        ActiveTalents.setLocal(talents);
    }
}
