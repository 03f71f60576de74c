// Stand-in for NeoForge's KeyConflictContext: universal, GUI-only (a screen is open) or in-game (no screen).
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL {
        @Override public boolean isActive() { return true; }
    },
    GUI {
        @Override public boolean isActive() { return Minecraft.getInstance().screen != null; }
    },
    IN_GAME {
        @Override public boolean isActive() { return !GUI.isActive(); }
    }
}
