// Stand-in helper (not in Minecraft): a ResourceManager over data/** or assets/** on the classpath plus extra pack folders.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ClasspathResourceManager implements ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));

    public ClasspathResourceManager(String root) { this(root, List.of()); }
    public ClasspathResourceManager(String root, List<Path> extraPackFolders) {
        scanClasspath(root).forEach((rel, res) -> add(rel, res));
        for (Path folder : extraPackFolders) {
            Path dir = Files.isDirectory(folder.resolve(root)) ? folder.resolve(root) : folder;
            scanDirectory(dir, "pack:" + folder.getFileName(), new LinkedHashMap<>()).forEach(this::add);
        }
    }
    private void add(String rel, Resource res) {
        int i = rel.indexOf('/');
        ResourceLocation id = i > 0 ? ResourceLocation.tryBuild(rel.substring(0, i), rel.substring(i + 1)) : null;
        if (id != null) resources.put(id, res);
    }
    @Override public Optional<Resource> getResource(ResourceLocation location) { return Optional.ofNullable(resources.get(location)); }
    @Override public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        resources.forEach((id, res) -> { if (id.getPath().startsWith(prefix) && filter.test(id)) out.put(id, res); });
        return out;
    }

    /** Every file under {@code <root>/} on the classpath, keyed by its path below root (first one wins). */
    public static Map<String, Resource> scanClasspath(String root) {
        Map<String, Resource> out = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        List<Path> entries = new ArrayList<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : ClasspathResourceManager.class.getClassLoader();
        try {
            for (URL url : Collections.list(cl.getResources(root))) {
                if (url.getProtocol().equals("file")) entries.add(Paths.get(url.toURI()).getParent());
                else if (url.getProtocol().equals("jar")) {
                    String s = url.toString();
                    entries.add(Paths.get(URI.create(s.substring(4, s.indexOf("!/")))));
                }
            }
        } catch (Exception ignored) {}
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) entries.add(Paths.get(e).toAbsolutePath());
        for (int i = 0; i < entries.size(); i++) {
            Path p = entries.get(i).normalize();
            if (!seen.add(p.toString())) continue;
            if (Files.isDirectory(p)) { scanDirectory(p.resolve(root), "classpath:" + p.getFileName(), out); continue; }
            if (!Files.isRegularFile(p)) continue;
            try (JarFile jar = new JarFile(p.toFile())) {
                Manifest mf = jar.getManifest();
                String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                if (cp != null) for (String c : cp.trim().split("\\s+")) {
                    try { entries.add(c.contains(":") && !c.startsWith("/") ? Paths.get(new URI(c)) : p.resolveSibling(c)); } catch (Exception ignored) {}
                }
                String prefix = root + "/";
                URI jarUri = p.toUri();
                for (JarEntry je : Collections.list(jar.entries())) {
                    if (je.isDirectory() || !je.getName().startsWith(prefix)) continue;
                    String name = je.getName();
                    out.putIfAbsent(name.substring(prefix.length()), new Resource("jar:" + p.getFileName(), () -> {
                        URLConnection c = new URL("jar:" + jarUri + "!/" + name).openConnection();
                        c.setUseCaches(false);
                        return c.getInputStream();
                    }));
                }
            } catch (IOException ignored) {}
        }
        return out;
    }
    private static Map<String, Resource> scanDirectory(Path dir, String packId, Map<String, Resource> out) {
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.walk(dir)) {
            s.filter(Files::isRegularFile).sorted().forEach(f -> out.putIfAbsent(dir.relativize(f).toString().replace(File.separatorChar, '/'), new Resource(packId, () -> Files.newInputStream(f))));
        } catch (IOException ignored) {}
        return out;
    }
}
