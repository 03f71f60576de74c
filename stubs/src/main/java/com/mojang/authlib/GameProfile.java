// Stand-in for Mojang authlib's GameProfile: a player's UUID and name.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/**
 * Carries no property map; authlib's GameProfile also holds one, read through getProperties().
 */
public class GameProfile {
    private final UUID id;
    private final String name;
    public GameProfile(UUID id, String name) { this.id = Objects.requireNonNull(id, "A profile needs an id"); this.name = Objects.requireNonNull(name, "A profile needs a name"); }
    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) { return o instanceof GameProfile p && p.id.equals(id) && p.name.equals(name); }
    @Override public int hashCode() { return 31 * id.hashCode() + name.hashCode(); }
    @Override public String toString() { return "GameProfile{id=" + id + ", name=" + name + "}"; }
}
