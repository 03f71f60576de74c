// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; knows which payload channels the client has.
package net.minecraft.server.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final MinecraftServer server;
    /** Stand-in: channels the client lacks (by default it has every channel). */
    public final Set<ResourceLocation> missingChannels = new HashSet<>();
    public Component disconnectReason;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server; this.player = player;
        player.connection = this;
    }

    public boolean hasChannel(ResourceLocation id) { return !missingChannels.contains(id); }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return hasChannel(type.id()); }
    public void send(CustomPacketPayload payload) { PacketDistributor.sendToPlayer(player, payload); }
}
