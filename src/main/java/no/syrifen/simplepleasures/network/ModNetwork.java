/*
 * Registers the mod's four custom payloads with NeoForge, each with its codec and handler. The
 * sync and talents payloads go from server to client; the climb and toggle payloads go from client
 * to server.
 */
package no.syrifen.simplepleasures.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {

    private ModNetwork() {}

    public static void register(final RegisterPayloadHandlersEvent event) {
        // The version string "1" is compared between client and server, so changing it makes peers
        // with a different version incompatible.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(SyncExtraSlotsPayload.TYPE, SyncExtraSlotsPayload.STREAM_CODEC, SyncExtraSlotsPayload::handle);
        registrar.playToClient(MasteryTalentsPayload.TYPE, MasteryTalentsPayload.STREAM_CODEC, MasteryTalentsPayload::handle);
        registrar.playToServer(ClimbPayload.TYPE, ClimbPayload.STREAM_CODEC, ClimbPayload::handle);
        registrar.playToServer(ToggleExcavatorPayload.TYPE, ToggleExcavatorPayload.STREAM_CODEC, ToggleExcavatorPayload::handle);
    }
}
