// Stand-in for NeoForge's AddPackFindersEvent: a mod-bus event type; it carries nothing.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
}
