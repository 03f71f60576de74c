// Stand-in for NeoForge's AttachmentType: default value factory, optional NBT serializer and copy-on-death flag.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;
import org.jetbrains.annotations.Nullable;

public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValueSupplier;
    final @Nullable IAttachmentSerializer<?, T> serializer;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializer = builder.serializer;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(holder -> defaultValueSupplier.get());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <S extends INBTSerializable<?>> Builder<S> serializable(Supplier<S> defaultValueSupplier) {
        return builder(defaultValueSupplier).serialize(new IAttachmentSerializer<Tag, S>() {
            public S read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
                S value = defaultValueSupplier.get();
                ((INBTSerializable) value).deserializeNBT(provider, tag);
                return value;
            }

            public @Nullable Tag write(S attachment, HolderLookup.Provider provider) {
                return attachment.serializeNBT(provider);
            }
        });
    }

    public T createDefault(IAttachmentHolder holder) { return defaultValueSupplier.apply(holder); }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueSupplier;
        private @Nullable IAttachmentSerializer<?, T> serializer;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> serialize(IAttachmentSerializer<?, T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder<T> serialize(Codec<T> codec) {
            return serialize(new IAttachmentSerializer<Tag, T>() {
                public T read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
                    // The provider argument is not used: values parse and encode with plain
                    // NbtOps, while NeoForge builds registry-aware ops from the provider, so
                    // codecs that refer to registry entries can behave differently in this stub.
                    return codec.parse(NbtOps.INSTANCE, tag).getOrThrow();
                }

                public @Nullable Tag write(T attachment, HolderLookup.Provider provider) {
                    return codec.encodeStart(NbtOps.INSTANCE, attachment).getOrThrow();
                }
            });
        }

        public Builder<T> copyOnDeath() {
            if (serializer == null) throw new IllegalStateException("copyOnDeath requires a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
