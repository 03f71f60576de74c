// Stand-in for NeoForge's AddPackFindersEvent: collects extra pack sources (mod bus).
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
}
