// Stand-in for Minecraft's CreativeModeTab: a titled list of display items.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final List<ItemStack> displayItems = new ArrayList<>();
    public CreativeModeTab(Component title) { this.title = title; }
    public Component getDisplayName() { return title; }
    public static Builder builder() { return new Builder(); }

    public interface Output {
        void accept(ItemStack stack);
        default void accept(net.minecraft.world.level.ItemLike item) { accept(new ItemStack(item)); }
    }
    public static class Builder {
        private Component title = Component.empty();
        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(java.util.function.Supplier<ItemStack> icon) { return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title); }
    }
}
