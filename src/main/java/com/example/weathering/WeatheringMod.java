/*
 * Server-side entry point that starts the per-tick ticker, adds blood to players on physical
 * damage, drops per-player state on disconnect and registers the /weathering command with dirt,
 * blood and clear subcommands. The damage and command paths change WeatheringDataManager and call
 * WeatheringNetworking.syncToClients at once, bypassing the ticker's 20-tick sync cooldown.
 */
package com.example.weathering;

import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatheringMod implements ModInitializer {
    public static final String MOD_ID = "skin_weathering";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Adaptive Skin Weathering initialized with Server Event Ticker.");

        WeatheringServerTicker.register();

        // Returns true in every case, so the hook only observes damage and never cancels it.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player && isPhysicalDamage(source)) {
                UUID uuid = player.method_5667();
                float currentBlood = WeatheringDataManager.getBlood(uuid);
                float damageRatio = amount / player.method_6063();
                // Blood grows by 1.5 times the ratio of damage to method_6063(), but by at least
                // 0.15. For example, 4 damage against 20 gives 0.3, while 1 damage against 20
                // gives 0.075, which is raised to 0.15; setBlood then clamps the sum to 1.
                float bloodAdded = Math.max(0.15f, damageRatio * 1.5f);

                WeatheringDataManager.setBlood(uuid, currentBlood + bloodAdded);

                // A new blood mask (0-4) is picked only when the player was clean, so repeated
                // hits keep the same pattern until blood wears back to 0.
                if (currentBlood <= 0.0f) {
                    int randomBloodIndex = player.method_6051().method_43048(5);
                    WeatheringDataManager.setBloodMaskIndex(uuid, randomBloodIndex);
                }

                WeatheringNetworking.syncToClients(player);
            }
            return true;
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.method_32311().method_5667();
            WeatheringDataManager.clear(uuid);
            // Clears both the level maps and the ticker's position and cooldown state, so a
            // returning player starts with a fresh baseline.
            WeatheringServerTicker.cleanupPlayer(uuid);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("weathering")
                    .then(class_2170.method_9247("dirt").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        // Without a player on the source, the command does nothing and returns 0.
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();

                        // The dirt type is left as stored, so the full coat uses whatever type the
                        // ticker last resolved.
                        WeatheringDataManager.setDirt(uuid, 1.0f);
                        // Dirt masks are drawn from 0-3 and blood masks from 0-4, the same ranges
                        // the ticker uses.
                        int randomDirtIndex = player.method_6051().method_43048(4);
                        WeatheringDataManager.setDirtMaskIndex(uuid, randomDirtIndex);

                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("Вы полностью покрылись грязью! (Выбрана маска #" + randomDirtIndex + ")"), false);
                        return 1;
                    }))
                    .then(class_2170.method_9247("blood").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();

                        WeatheringDataManager.setBlood(uuid, 1.0f);
                        int randomBloodIndex = player.method_6051().method_43048(5);
                        WeatheringDataManager.setBloodMaskIndex(uuid, randomBloodIndex);

                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("Вы покрылись кровью! (Выбрана маска #" + randomBloodIndex + ")"), false);
                        return 1;
                    }))
                    .then(class_2170.method_9247("clear").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();

                        WeatheringDataManager.clear(uuid);
                        // clear() removed the entries; these explicit zeros equal the getters'
                        // defaults.
                        WeatheringDataManager.setDirtMaskIndex(uuid, 0);
                        WeatheringDataManager.setBloodMaskIndex(uuid, 0);

                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("Ваш персонаж очищен!"), false);
                        return 1;
                    }))
            );
        });
    }

    /**
     * Counts a hit as physical unless the source matches any of the four listed class_8111 damage
     * types.
     */
    private static boolean isPhysicalDamage(class_1282 source) {
        return !source.method_49708(class_8111.field_42349) &&
                !source.method_49708(class_8111.field_42343) &&
                !source.method_49708(class_8111.field_42342) &&
                !source.method_49708(class_8111.field_42354);
    }
}
