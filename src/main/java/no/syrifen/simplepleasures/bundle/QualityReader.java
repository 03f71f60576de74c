package no.syrifen.simplepleasures.bundle;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Reads a quality level off a stack through a data component looked up by id.
 *
 * <p>The component is encoded with its codec down to a tag, and the configured
 * level field is read from that tag instead of naming the component class.
 */
public final class QualityReader {
    private QualityReader() {
    }

    /** The quality level of the stack, or 0 when it has no readable quality component. */
    public static int level(ItemStack stack) {
        // The component id comes from config, so an id that cannot be parsed gives 0 rather than
        // an error.
        ResourceLocation typeId = ResourceLocation.tryParse(ProgressionConfig.QUALITY_COMPONENT.get());
        if (typeId == null || stack.isEmpty()) {
            return 0;
        }
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
        if (type == null) {
            return 0;
        }
        Object value = stack.get(type);
        // Unchecked cast so encodeStart accepts the value. A component type without a codec can't
        // be encoded and gives 0.
        Codec<Object> codec = (Codec<Object>) type.codec();
        if (value == null || codec == null) {
            return 0;
        }
        // A failed encode leaves no tag, which also gives 0.
        Tag tag = codec.encodeStart(NbtOps.INSTANCE, value).result().orElse(null);
        // Only a compound encoding is read. A missing or non-numeric level field reads as 0
        // through getInt.
        return tag instanceof CompoundTag compound
                ? compound.getInt(ProgressionConfig.QUALITY_LEVEL_FIELD.get())
                : 0;
    }
}
