// Stand-in for Minecraft's HolderSet: a list of holders, with Named for a tag's contents.
package net.minecraft.core;

import java.util.*;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    final class Named<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;
        public Named(TagKey<T> key, List<Holder<T>> contents) { this.contents = contents; }
        public List<Holder<T>> contents() { return contents; }
    }
}
