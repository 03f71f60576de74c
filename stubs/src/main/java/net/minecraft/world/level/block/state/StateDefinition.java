// Stand-in for Minecraft's StateDefinition: the properties an owner (a block) declares.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    protected StateDefinition(O owner, List<Property<?>> properties) { this.properties = List.copyOf(properties); }

    public Collection<Property<?>> getProperties() { return properties; }
    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Only duplicate names are rejected here, while Minecraft's builder also rejects invalid
         * property names and properties with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                if (getProperty(p.getName()) != null) throw new IllegalArgumentException("Duplicate property " + p.getName());
                properties.add(p);
            }
            return this;
        }
        private Property<?> getProperty(String name) { return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
