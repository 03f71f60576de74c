// Stand-in for NeoForge's PacketDistributor: records payloads and delivers them in-JVM through their codec and handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    public record Sent(@Nullable ServerPlayer target, CustomPacketPayload payload, boolean toServer) {}

    record Context(Player player) implements IPayloadContext {}

    public static Supplier<Player> clientPlayer = () -> null;
    public static final List<Sent> SENT = new CopyOnWriteArrayList<>();

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(null, payload, true);
        for (CustomPacketPayload p : payloads) send(null, p, true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(player, payload, false);
        for (CustomPacketPayload p : payloads) send(player, p, false);
    }


    private static @Nullable Player receiver(@Nullable ServerPlayer target, boolean toServer) {
        Player client = clientPlayer.get();
        if (!toServer) return client != null && client.getUUID().equals(target.getUUID()) ? client : null;
        if (client instanceof ServerPlayer sp) return sp;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return client == null || server == null ? null : server.getPlayerList().getPlayer(client.getUUID());
    }

    /**
     * Unlike NeoForge, which sends the payload over a connection, this stub adds it to SENT. If
     * its id is registered for that direction, it then encodes and decodes it and runs the handler
     * at once on the calling thread, for the player that receiver finds.
     */
    private static void send(@Nullable ServerPlayer target, CustomPacketPayload payload, boolean toServer) {
        SENT.add(new Sent(target, payload, toServer));
        PayloadRegistrar.Registered<?> reg = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (reg == null || (toServer ? !reg.toServer() : !reg.toClient())) return;
        Player player = receiver(target, toServer);
        if (player != null) deliver(reg, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registered<T> reg, CustomPacketPayload payload, Player player) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.standIn());
        reg.codec().encode(buf, (T) payload);
        T decoded = reg.codec().decode(buf);
        reg.handler().handle(decoded, new Context(player));
    }
}
