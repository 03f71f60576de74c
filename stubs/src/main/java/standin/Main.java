// Stand-in host: the dedicated-server main. Each line on standard input runs as the logged-in player's command.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;

public final class Main {
    private Main() {}

    /**
     * Properties: standin.world (world folder: only the packs in its datapacks/ folder are read; saves stay in memory),
     * standin.datapacks (folders, path-separated), standin.player (name).
     */
    public static void main(String[] args) throws IOException {
        List<Path> packs = new ArrayList<>();
        Path world = Path.of(System.getProperty("standin.world", "world"));
        if (Files.isDirectory(world.resolve("datapacks"))) {
            try (Stream<Path> inWorld = Files.list(world.resolve("datapacks"))) { inWorld.filter(Files::isDirectory).sorted().forEach(packs::add); }
        }
        for (String p : System.getProperty("standin.datapacks", "").split(java.io.File.pathSeparator)) {
            if (!p.isBlank()) packs.add(Path.of(p));
        }
        Host host = Host.boot(Dist.DEDICATED_SERVER, world, packs,
                System.getProperty("standin.player", "Dev"));
        System.out.println("Server started; " + host.profile.getName() + " joined. Type commands, one a line.");
        host.player().received.forEach(c -> System.out.println(c.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            host.command(line).forEach(System.out::println);
        }
        host.server.stopServer();
    }
}
