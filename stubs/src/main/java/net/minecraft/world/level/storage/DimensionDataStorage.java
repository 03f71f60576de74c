// Stand-in for Minecraft's DimensionDataStorage: named SavedData of one level; saves go to an in-JVM "disk" keyed by folder.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** Stand-in persistence: folder -> name -> last saved tag, surviving a server restart in the same JVM. */
    public static final Map<Path, Map<String, CompoundTag>> DISK = new ConcurrentHashMap<>();
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag saved = DISK.getOrDefault(folder, Map.of()).get(name);
            if (saved == null) return null;
            data = factory.deserializer().apply(saved.getCompound("data"), provider());
            cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) { data = factory.constructor().get(); set(name, data); }
        return data;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Writes every dirty entry to the stand-in disk. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.put("data", data.save(new CompoundTag(), provider()));
            DISK.computeIfAbsent(folder, f -> new ConcurrentHashMap<>()).put(name, root);
            data.setDirty(false);
        });
    }

    private static HolderLookup.Provider provider() { return RegistryAccess.standIn(); }
}
