package no.syrifen.simplepleasures;

import java.nio.file.Path;
import java.util.List;

import net.neoforged.api.distmarker.Dist;

import standin.Host;

/** The stand-in host every test shares: booted once per JVM, as a client with its integrated server. */
public final class TestHost {
    private TestHost() {
    }

    public static Host get() {
        return Host.boot(Dist.CLIENT, Path.of("target", "test-world"), List.of(), "Tester");
    }
}
