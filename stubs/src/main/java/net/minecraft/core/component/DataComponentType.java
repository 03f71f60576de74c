// Stand-in for Minecraft's DataComponentType: a typed key for item data, with an optional persistent codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    Codec<T> codec();
    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public DataComponentType<T> build() { return new Simple<>(codec, streamCodec); }
    }

    class Simple<T> implements DataComponentType<T> {
        private final Codec<T> codec;
        /**
         * The stream codec argument is dropped here, while the game's Simple keeps it and returns
         * it from streamCodec().
         */
        Simple(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.codec = codec; }
        public Codec<T> codec() { return codec; }
        @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
    }
}
