// Stand-in for NeoForge's IAttachmentSerializer: reads and writes one attachment value as NBT.
package net.neoforged.neoforge.attachment;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import org.jetbrains.annotations.Nullable;

public interface IAttachmentSerializer<S extends Tag, T> {
    T read(IAttachmentHolder holder, S tag, HolderLookup.Provider provider);

    @Nullable S write(T attachment, HolderLookup.Provider provider);
}
