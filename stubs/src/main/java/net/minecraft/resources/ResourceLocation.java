// Stand-in for Minecraft's ResourceLocation: a "namespace:path" identifier.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import javax.annotation.Nullable;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString).stable();
    private final String namespace;
    private final String path;

    /**
     * Bad ids throw IllegalArgumentException here; Minecraft throws its own
     * ResourceLocationException, which is a RuntimeException.
     */
    private ResourceLocation(String namespace, String path) {
        if (!isValidNamespace(namespace)) throw new IllegalArgumentException("Bad character in the namespace of " + namespace + ":" + path);
        if (!isValidPath(path)) throw new IllegalArgumentException("Bad character in the path of " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation(DEFAULT_NAMESPACE, path); }
    public static ResourceLocation parse(String id) { return bySeparator(id, NAMESPACE_SEPARATOR); }
    public static ResourceLocation bySeparator(String id, char sep) {
        int i = id.indexOf(sep);
        return i >= 0 ? new ResourceLocation(i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i), id.substring(i + 1)) : withDefaultNamespace(id);
    }
    @Nullable public static ResourceLocation tryParse(String id) { try { return id == null ? null : parse(id); } catch (IllegalArgumentException e) { return null; } }
    @Nullable public static ResourceLocation tryBuild(String ns, String path) { return isValidNamespace(ns) && isValidPath(path) ? new ResourceLocation(ns, path) : null; }
    public static DataResult<ResourceLocation> read(String id) {
        try { return DataResult.success(parse(id)); }
        catch (IllegalArgumentException e) { return DataResult.error(() -> "Bad id " + id + ": " + e.getMessage()); }
    }
    public static boolean isAllowedInResourceLocation(char c) { return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-'; }
    public static boolean isValidNamespace(String ns) { return ns != null && ns.chars().allMatch(c -> c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == '.' || c == '-'); }
    public static boolean isValidPath(String p) { return p != null && p.chars().allMatch(c -> c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == '.' || c == '-' || c == '/'); }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public ResourceLocation withPath(String p) { return new ResourceLocation(namespace, p); }
    @Override public boolean equals(Object o) { return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { int i = path.compareTo(o.path); return i != 0 ? i : namespace.compareTo(o.namespace); }
    @Override public String toString() { return namespace + ":" + path; }
}
