// Stand-in for FML's IConfigSpec: a config specification registered by a mod.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
