/*
 * Checks the mod's wiring outside gameplay. One test confirms that client setup runs the mixin
 * audit when a system property asks for it. The other confirms that the mixin classes compiled
 * into target/classes match, one for one, the entries in the two mixin configs that
 * neoforge.mods.toml names, and that each class target given in @Mixin can be loaded.
 */
package no.syrifen.simplepleasures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;

class WiringTest {
    /** A4: with the property set, client setup runs the mixin audit. */
    @Test
    void mixinAuditRunsAfterClientSetupWhenAsked() {
        // Stderr is swapped for a buffer so the audit's output can be read. The finally block
        // restores stderr and clears the property, so later tests in this JVM run without the
        // audit.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setProperty("simplepleasures.mixinAudit", "true");
        try {
            System.setErr(new PrintStream(log, true));
            TestHost.get().modBus.post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
            System.clearProperty("simplepleasures.mixinAudit");
        }
        assertTrue(log.toString().contains("Mixin audit finished"), log.toString());
    }

    /** A5: every mixin class is listed once in a config that mods.toml names, and its class targets exist. */
    @Test
    void everyMixinIsListedOnceAndItsTargetsExist() throws IOException, ClassNotFoundException {
        String toml = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // Entries from both the "mixins" and "client" arrays of each config are collected as
        // package plus name. Duplicates are kept, so a class listed twice makes the sorted
        // comparison below fail.
        List<String> listed = new ArrayList<>();
        for (String config : List.of("simplepleasures.mixins.json", "simplepleasures.compat.mixins.json")) {
            assertTrue(toml.contains("config = \"" + config + "\""), config);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/" + config)))
                    .getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                json.getAsJsonArray(side).forEach(e -> listed.add(json.get("package").getAsString() + "." + e.getAsString()));
            }
        }
        Path root = Path.of("target", "classes");
        List<String> classes;
        try (Stream<Path> files = Files.walk(root.resolve("no/syrifen/simplepleasures"))) {
            // Paths relative to target/classes become binary names:
            // no/syrifen/simplepleasures/mixin/StemFruitMixin.class becomes
            // no.syrifen.simplepleasures.mixin.StemFruitMixin. Only classes ending in Mixin under
            // a mixin or compatmixin folder are counted.
            classes = files.map(p -> root.relativize(p).toString())
                    .filter(p -> p.matches(".*/(mixin|compatmixin)/.*Mixin\\.class"))
                    .map(p -> p.replace('/', '.').replace(".class", "")).sorted().toList();
        }
        assertEquals(classes, listed.stream().sorted().toList());
        for (String name : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(root.resolve(name.replace('.', '/') + ".class"))).accept(node, 0);
            // @Mixin is kept only in the class file, not at runtime, so ASM finds it among the
            // invisible annotations.
            AnnotationNode mixin = node.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
            // ASM stores annotation values as a flat list of name, value, name, value, which is
            // why the index steps by two. Only the "value" array of class types is checked, so
            // string targets given through targets are not loaded.
            for (int i = 0; mixin.values != null && i < mixin.values.size(); i += 2) {
                if (mixin.values.get(i).equals("value")) {
                    for (Object target : (List<?>) mixin.values.get(i + 1)) {
                        // Passing false loads each target class without running its static
                        // initializers.
                        Class.forName(((Type) target).getClassName(), false, getClass().getClassLoader());
                    }
                }
            }
        }
    }
}
