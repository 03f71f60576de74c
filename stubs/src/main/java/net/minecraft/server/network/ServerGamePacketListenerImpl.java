// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; knows which payload channels the client has.
package net.minecraft.server.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** Stand-in: channels the client lacks (by default it has every channel). */
    public final Set<ResourceLocation> missingChannels = new HashSet<>();
    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        player.connection = this;
    }

    public boolean hasChannel(ResourceLocation id) { return !missingChannels.contains(id); }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return hasChannel(type.id()); }
}
