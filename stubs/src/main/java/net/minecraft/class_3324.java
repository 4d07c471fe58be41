// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }

    /** A player joins, connected to {@code client} (null: no client in this JVM). */
    public void method_14570(class_310 client, class_3222 player) {
        player.field_13987 = new class_3244(server, player, client);
        players.add(player);
        player.method_37908().method_8649(player);
    }
}
