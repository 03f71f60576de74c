// Stand-in for FML's ModConfig: a registered config that keeps none of its arguments; its Type enum gives each
// config kind's file extension.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;

public class ModConfig {
    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
