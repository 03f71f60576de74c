// Stand-in for NeoForge's AddPackFindersEvent: collects extra pack sources (mod bus).
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    /** Stand-in: the pack sources added, kept as plain objects. */
    public final List<Object> repositorySources = new ArrayList<>();
    private final boolean trusted;

    public AddPackFindersEvent(boolean trusted) { this.trusted = trusted; }

    public AddPackFindersEvent() { this(false); }


}
