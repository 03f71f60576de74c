// Stand-in for NeoForge's ServerLifecycleEvent: the base of server start/stop events; it keeps no server.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerLifecycleEvent extends Event {
    public ServerLifecycleEvent(MinecraftServer server) {}
}
