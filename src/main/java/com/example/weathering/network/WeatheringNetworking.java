/*
 * Packs one player's entity id and five weathering values into a single buffer. Sends it on
 * SYNC_ID to every player tracking them, and also to the player if it is a class_3222.
 */
package com.example.weathering.network;

import com.example.weathering.WeatheringDataManager;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class WeatheringNetworking {
    public static final class_2960 SYNC_ID = new class_2960("skin_weathering", "sync");

    public static void syncToClients(class_1657 player) {
        // Nothing is sent when the player's world reports true from method_8608.
        if (player.method_37908().method_8608()) return;

        class_2540 buf = PacketByteBufs.create();
        // The write order is int id, float dirt, float blood, then the dirt type, dirt mask and
        // blood mask ints. Receivers must read in exactly this order.
        buf.writeInt(player.method_5628());

        UUID uuid = player.method_5667();
        buf.writeFloat(WeatheringDataManager.getDirt(uuid));
        buf.writeFloat(WeatheringDataManager.getBlood(uuid));
        buf.writeInt(WeatheringDataManager.getDirtType(uuid));
        buf.writeInt(WeatheringDataManager.getDirtMaskIndex(uuid)); // Dirt mask choice
        buf.writeInt(WeatheringDataManager.getBloodMaskIndex(uuid)); // Blood mask choice

        // Send to anyone tracking this player
        for (class_3222 tracking : PlayerLookup.tracking(player)) {
            // The one buffer built above is passed to every send, including the self-send below.
            ServerPlayNetworking.send(tracking, SYNC_ID, buf);
        }

        // Send to the player themselves
        if (player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, SYNC_ID, buf);
        }
    }
}
