// Stand-in for NeoForge's AttachmentHolder: keeps attachment values in a map, saves/loads/copies serializable ones.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected IAttachmentHolder getExposedHolder() { return this; }

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.createDefault(getExposedHolder());
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> @Nullable T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    @SuppressWarnings("unchecked")
    private static <T> @Nullable Tag write(AttachmentType<T> type, Object value, HolderLookup.Provider provider) {
        return type.serializer == null ? null : type.serializer.write((T) value, provider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T read(AttachmentType<T> type, IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
        return (T) ((IAttachmentSerializer) type.serializer).read(holder, tag, provider);
    }

    /**
     * A tag is always returned here, empty when nothing serializes, whereas NeoForge's version
     * returns null in that case.
     */
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            Tag saved = id == null ? null : write(e.getKey(), e.getValue(), provider);
            if (saved != null) tag.put(id.toString(), saved);
        }
        return tag;
    }

    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType<?> type = id == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type != null && type.serializer != null) {
                attachments.put(type, read(type, getExposedHolder(), tag.get(key), provider));
            }
        }
    }

    public void copyAttachmentsFrom(AttachmentHolder from, boolean onDeath) {
        HolderLookup.Provider provider = RegistryAccess.standIn();
        for (Map.Entry<AttachmentType<?>, Object> e : from.attachments.entrySet()) {
            AttachmentType<?> type = e.getKey();
            if (type.serializer == null || (onDeath && !type.copyOnDeath)) continue;
            Tag saved = write(type, e.getValue(), provider);
            if (saved != null) attachments.put(type, read(type, getExposedHolder(), saved, provider));
        }
    }
}
