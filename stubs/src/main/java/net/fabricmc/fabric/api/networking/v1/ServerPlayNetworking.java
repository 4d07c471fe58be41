// Stand-in for Fabric API's ServerPlayNetworking: the connection keeps the packet and hands it to its client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_3244 connection = player.field_13987;
        connection.sent.add(new class_3244.Packet(channel, buf.copy()));
        if (connection.client != null) ClientPlayNetworking.receive(connection.client, channel, buf.copy());
    }
}
