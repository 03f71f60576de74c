// Stand-in for NeoForge's IAttachmentHolder: an object carrying typed data attachments.
package net.neoforged.neoforge.attachment;

import java.util.Optional;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

/**
 * Declares no removeData, which NeoForge's holder offers for dropping an attachment.
 */
public interface IAttachmentHolder {
    boolean hasData(AttachmentType<?> type);

    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    default <T> Optional<T> getExistingData(AttachmentType<T> type) {
        return hasData(type) ? Optional.of(getData(type)) : Optional.empty();
    }

    default <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) { return getExistingData(type.get()); }

    @Nullable <T> T setData(AttachmentType<T> type, T data);

    default <T> @Nullable T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }
}
