package no.syrifen.simplepleasures;

import java.nio.file.Path;
import java.util.List;

import net.neoforged.api.distmarker.Dist;

import standin.Host;

/**
 * The stand-in host every test shares: booted once per JVM, as a client with its integrated server,
 * with every optional mod the code checks reported loaded except MCA.
 */
public final class TestHost {
    public static final String MODS = "animalhusbandry,ftblibrary,ftbquests,pmmo,puffish_skills,quark,sereneseasons,"
            + "stardew_fishing,tide";

    private TestHost() {
    }

    public static Host get() {
        System.setProperty("standin.mods", MODS);
        return Host.boot(Dist.CLIENT, Path.of("target", "test-world"), List.of(), "Tester");
    }
}
