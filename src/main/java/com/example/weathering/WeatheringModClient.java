/*
 * Client entry point that applies server sync packets to the local WeatheringDataManager and
 * attaches WeatheringFeatureRenderer to player renderers. Each packet is read, validated and
 * clamped on the network thread. The values are then written to the maps on the client thread,
 * keyed by the UUID of the entity with the sent id.
 */
package com.example.weathering;

import com.example.weathering.client.WeatheringFeatureRenderer;
import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;

public class WeatheringModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(WeatheringNetworking.SYNC_ID, (client, handler, buf, responseSender) -> {
            // Reads six values in a fixed order, so the sender must write entity id, dirt, blood,
            // dirt type and the two mask indices in exactly this order and with these types.
            int entityId = buf.readInt();
            float dirt = buf.readFloat();
            float blood = buf.readFloat();
            int dirtType = buf.readInt();
            int dirtMaskIndex = buf.readInt();
            int bloodMaskIndex = buf.readInt();

            // Валидация данных
            if (Float.isNaN(dirt) || Float.isInfinite(dirt) ||
                    Float.isNaN(blood) || Float.isInfinite(blood)) {
                // A NaN or infinite level drops the whole packet and leaves the earlier state
                // untouched.
                return; // Игнорируем некорректные данные
            }

            // Ограничиваем значения
            if (dirtType < 0 || dirtType > 3) dirtType = 0;
            // Mask indices outside the renderer's mask arrays fall back to 0, so later lookups
            // into those arrays stay in range.
            if (dirtMaskIndex < 0 || dirtMaskIndex >= WeatheringFeatureRenderer.DIRT_MASKS.length) dirtMaskIndex = 0;
            if (bloodMaskIndex < 0 || bloodMaskIndex >= WeatheringFeatureRenderer.BLOOD_MASKS.length) bloodMaskIndex = 0;

            // Финальные значения для lambda
            final float finalDirt = Math.max(0.0f, Math.min(1.0f, dirt));
            final float finalBlood = Math.max(0.0f, Math.min(1.0f, blood));
            final int finalDirtType = dirtType;
            final int finalDirtMaskIndex = dirtMaskIndex;
            final int finalBloodMaskIndex = bloodMaskIndex;

            // Runs on the client thread; if no world is loaded or the entity is not present, the
            // update is discarded rather than queued.
            client.execute(() -> {
                if (client.field_1687 == null) return;

                class_1297 entity = client.field_1687.method_8469(entityId);
                if (entity != null) {
                    UUID uuid = entity.method_5667();

                    WeatheringDataManager.setDirt(uuid, finalDirt);
                    WeatheringDataManager.setBlood(uuid, finalBlood);
                    WeatheringDataManager.setDirtType(uuid, finalDirtType);
                    WeatheringDataManager.setDirtMaskIndex(uuid, finalDirtMaskIndex);
                    WeatheringDataManager.setBloodMaskIndex(uuid, finalBloodMaskIndex);
                }
            });
        });

        // Привязываем наш рендерер ко всем моделям игроков (Steve и Alex)
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // Only field_6097 entities whose renderer is a class_1007 get the layer.
            if (entityType == class_1299.field_6097 && entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new WeatheringFeatureRenderer(playerRenderer));
            }
        });
    }
}
