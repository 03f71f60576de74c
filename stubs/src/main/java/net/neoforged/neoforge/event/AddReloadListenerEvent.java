// Stand-in for NeoForge's AddReloadListenerEvent: collects the server data reload listeners.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    /**
     * The registry access is ignored here, unlike NeoForge, which keeps it for getRegistryAccess.
     */
    public AddReloadListenerEvent(RegistryAccess registryAccess) {}

    public AddReloadListenerEvent() { this(RegistryAccess.standIn()); }

    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }

    public List<PreparableReloadListener> getListeners() { return Collections.unmodifiableList(listeners); }

}
