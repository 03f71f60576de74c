// Stand-in for Minecraft's ClientPacketListener: the client side of a connection, knowing which payload channels the server has.
package net.minecraft.client.multiplayer;

import java.util.Set;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    /** Stand-in: the channel ids the server announced; null means every payload registered in this JVM. */
    public Set<ResourceLocation> channels;

    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return hasChannel(type.id()); }

    public boolean hasChannel(ResourceLocation id) {
        return channels != null ? channels.contains(id) : PayloadRegistrar.REGISTERED.containsKey(id);
    }
}
