// Stand-in for Minecraft's RegistryAccess: one shared view over the built-in and data-driven registries.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    @Override default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }
    /** Stand-in: the single access over every BuiltInRegistries registry plus the data-driven ones. */
    static RegistryAccess standIn() { return StandIn.INSTANCE; }

    final class StandIn implements RegistryAccess {
        static final StandIn INSTANCE = new StandIn();
        private StandIn() {}
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) BuiltInRegistries.byKey(key.location()));
        }
    }
}
