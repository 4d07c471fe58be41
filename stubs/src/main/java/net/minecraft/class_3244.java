// Stand-in for Minecraft's ServerPlayNetworkHandler: one player's connection, keeping the packets sent on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public record Packet(class_2960 channel, class_2540 buf) {}

    private final MinecraftServer server;
    public final class_3222 field_14140;
    public final class_310 client;
    public final List<Packet> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player, class_310 client) {
        this.server = server;
        this.field_14140 = player;
        this.client = client;
    }

    public class_3222 method_32311() { return field_14140; }

    /**
     * The reason is ignored; Minecraft sends it to the client and closes the connection.
     */
    public void method_10839(class_2561 reason) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.method_3760().method_14571().remove(field_14140);
        field_14140.method_37908().entities.remove(field_14140);
    }
}
