// Stand-in for FML's IConfigSpec: the type of a mod's config specification; it declares nothing.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
