// Stand-in for Falling Tree's player wrapper around a Minecraft Player.
package fr.rakambda.fallingtree.common.wrapper;

public interface IPlayer {
    Object getRaw();
}
