// Stand-in for NeoForge's IKeyConflictContext: whether a key mapping is active now.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
