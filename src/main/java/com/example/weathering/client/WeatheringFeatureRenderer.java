/*
 * Draws dirt and blood overlays on a player model as extra passes of the same model. For each
 * player it reads levels and mask indices from WeatheringDataManager and flags from
 * WeatheringConfig. The dirt tint comes from SkinColorCache or from fixed per-type constants, and
 * is eased toward its target through a per-UUID state in TRANSITIONS. Blood uses the configured
 * color, optionally scaled by the luminance of the cached blood tint. Each pass binds a mask
 * texture and passes the level after the three color components.
 */
package com.example.weathering.client;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

public class WeatheringFeatureRenderer extends class_3887<class_742, class_591<class_742>> {

    // --- Dirt Masks ---
    public static final class_2960[] DIRT_MASKS = {
            new class_2960("skin_weathering", "textures/entity/textures_dirt/dirt_mask.png"),
            new class_2960("skin_weathering", "textures/entity/textures_dirt/dirt_mask3.png"),
            new class_2960("skin_weathering", "textures/entity/textures_dirt/dirt_mask4.png"),
            new class_2960("skin_weathering", "textures/entity/textures_dirt/dirt_mask5.png")
    };

    // --- Blood Masks ---
    public static final class_2960[] BLOOD_MASKS = {
            new class_2960("skin_weathering", "textures/entity/textures_blood/blood_mask.png"),
            new class_2960("skin_weathering", "textures/entity/textures_blood/blood_mask2.png"),
            new class_2960("skin_weathering", "textures/entity/textures_blood/blood_mask3.png"),
            new class_2960("skin_weathering", "textures/entity/textures_blood/blood_mask4.png"),
            new class_2960("skin_weathering", "textures/entity/textures_blood/blood_mask5.png")
    };

    public WeatheringFeatureRenderer(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    /**
     * Holds the dirt tint currently drawn for one player, moved part of the way toward the target
     * on every render call.
     */
    public static class ColorTransitionState {
        public float currentR, currentG, currentB;

        public ColorTransitionState(float r, float g, float b) {
            this.currentR = r;
            this.currentG = g;
            this.currentB = b;
        }
    }

    /**
     * An entry is removed only when both of that player's levels are at or below 0.01.
     */
    public static final ConcurrentHashMap<UUID, ColorTransitionState> TRANSITIONS = new ConcurrentHashMap<>();

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                       float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw,
                       float headPitch) {

        UUID uuid = player.method_5667();
        float dirtLevel = WeatheringDataManager.getDirt(uuid);
        float bloodLevel = WeatheringDataManager.getBlood(uuid);

        // Dropping the state here means the next dirt appearance starts directly at its target
        // color instead of easing from an old one.
        if (dirtLevel <= 0.01f && bloodLevel <= 0.01f) {
            TRANSITIONS.remove(uuid);
            return;
        }

        class_591<class_742> model = this.method_17165();

        // Use Dynamic Colors
        SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_3117());

        WeatheringConfig config = WeatheringConfig.get();

        // With showDirt off, the transition entry is neither removed nor advanced.
        if (dirtLevel > 0.01f && config.showDirt) {
            // Select Dirt Type and Mask
            int dirtType = WeatheringDataManager.getDirtType(uuid);
            int dirtIndex = WeatheringDataManager.getDirtMaskIndex(uuid);
            
            if (dirtIndex < 0 || dirtIndex >= DIRT_MASKS.length) {
                dirtIndex = 0; // Fallback
            }
            class_2960 selectedDirt = DIRT_MASKS[dirtIndex];

            // Determine Target Color (Adaptive or Fixed)
            float targetR, targetG, targetB;

            if (config.useAdaptiveDirt) {
                // Types 1, 2 and 3 are special; any other value, including 0 or a negative one,
                // falls through to the default dirt tint.
                if (dirtType == 1) {
                    // Sandy Dirt
                    targetR = colors.sandR; targetG = colors.sandG; targetB = colors.sandB;
                } else if (dirtType == 2) {
                    // Coal Dust
                    targetR = colors.dustR; targetG = colors.dustG; targetB = colors.dustB;
                } else if (dirtType == 3) {
                    // Snow (fixed white/blueish)
                    targetR = 0.95f; targetG = 0.98f; targetB = 1.0f;
                } else {
                    // Default Dirt
                    targetR = colors.dirtR; targetG = colors.dirtG; targetB = colors.dirtB;
                }
            } else {
                // Fixed Colors
                if (dirtType == 1) {
                    // Sandy Dirt
                    targetR = 0.76f; targetG = 0.62f; targetB = 0.39f;
                } else if (dirtType == 2) {
                    // Coal Dust (Dark Gray)
                    targetR = 0.35f; targetG = 0.35f; targetB = 0.35f;
                } else if (dirtType == 3) {
                    // Snow (Very White)
                    targetR = 0.95f; targetG = 0.98f; targetB = 1.0f;
                } else {
                    // Default Dirt (Brown)
                    targetR = 0.23f; targetG = 0.15f; targetB = 0.08f;
                }
            }
            
            // Smooth Transition Logic
            ColorTransitionState transition = TRANSITIONS.computeIfAbsent(uuid, k -> new ColorTransitionState(targetR, targetG, targetB));
            
            // Each render call closes 5% of the remaining gap, so the speed follows the frame
            // rate. For example, current 0.2 and target 0.6 become 0.22, and about 45 calls close
            // 90% of the gap.
            float lerpSpeed = 0.05f;
            transition.currentR += (targetR - transition.currentR) * lerpSpeed;
            transition.currentG += (targetG - transition.currentG) * lerpSpeed;
            transition.currentB += (targetB - transition.currentB) * lerpSpeed;

            // Render Dirt
            class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
            // The model is drawn again with the mask texture, tinted by the eased color, with
            // dirtLevel as the fourth color component.
            model.method_2828(matrices, dirtBuffer, light, class_4608.field_21444,
                    transition.currentR, transition.currentG, transition.currentB, dirtLevel);
        }

        // Blood has no transition state; its color takes effect immediately.
        if (bloodLevel > 0.01f && config.showBlood) {
            // Select Blood Mask
            int bloodIndex = WeatheringDataManager.getBloodMaskIndex(uuid);
            if (bloodIndex < 0 || bloodIndex >= BLOOD_MASKS.length) {
                bloodIndex = 0; // Fallback
            }
            class_2960 selectedBlood = BLOOD_MASKS[bloodIndex];

            // Determine Color
            int hex = config.customBloodColor & 0xFFFFFF;
            float customR = ((hex >> 16) & 0xFF) / 255.0f;
            float customG = ((hex >> 8) & 0xFF) / 255.0f;
            float customB = ((hex) & 0xFF) / 255.0f;
            
            float bR, bG, bB;
            
            if (config.useAdaptiveBlood) {
                // With the default blood tint (0.65, 0.03, 0.03) the factor is about 0.215. Times
                // 1.5 that is 0.323, so red becomes about 0.21. The color is brightened only when
                // the factor exceeds 2/3.
                float skinBrightnessFactor = (0.299f * colors.bloodR + 0.587f * colors.bloodG + 0.114f * colors.bloodB);
                bR = Math.min(1f, customR * (skinBrightnessFactor * 1.5f));
                bG = Math.min(1f, customG * (skinBrightnessFactor * 1.5f));
                bB = Math.min(1f, customB * (skinBrightnessFactor * 1.5f));
            } else {
                // Fixed Custom Color (No skin blend)
                bR = customR; bG = customG; bB = customB;
            }

            class_4588 bloodBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedBlood));
            // Issued after the dirt pass, with bloodLevel as the fourth color component.
            model.method_2828(matrices, bloodBuffer, light, class_4608.field_21444,
                    bR, bG, bB, bloodLevel);
        }
    }
}
