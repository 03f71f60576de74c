// Stand-in for Minecraft's LocalPlayer: the client's own player with its connection and movement input.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    /** The connection to the server; the host may set it to null for "not connected". */
    public ClientPacketListener connection;
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        this(level, profile, new ClientPacketListener());
    }

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }

    public boolean isLocalPlayer() { return true; }
}
