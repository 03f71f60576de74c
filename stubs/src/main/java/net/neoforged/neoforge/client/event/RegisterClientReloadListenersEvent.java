// Stand-in for NeoForge's RegisterClientReloadListenersEvent: mods add client resource reload listeners.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    private final List<PreparableReloadListener> listeners;

    /** Listeners go to Minecraft.getInstance().reloadListeners, run by reloadResourcePacks(). */
    public RegisterClientReloadListenersEvent() { this(Minecraft.getInstance().reloadListeners); }

    public RegisterClientReloadListenersEvent(List<PreparableReloadListener> listeners) { this.listeners = listeners; }

    public void registerReloadListener(PreparableReloadListener listener) { listeners.add(listener); }
}
