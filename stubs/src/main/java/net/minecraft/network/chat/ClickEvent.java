// Stand-in for Minecraft's ClickEvent: what clicking a piece of chat text does.
package net.minecraft.network.chat;

public class ClickEvent {
    /**
     * Holds just two actions; Minecraft also has OPEN_URL and others.
     */
    public enum Action { RUN_COMMAND, SUGGEST_COMMAND }
    private final Action action;
    private final String value;
    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
    @Override public boolean equals(Object o) { return o instanceof ClickEvent c && c.action == action && c.value.equals(value); }
    @Override public int hashCode() { return action.hashCode() * 31 + value.hashCode(); }
    @Override public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }
}
