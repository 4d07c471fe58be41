/*
 * After the hooked renderRightArm and renderLeftArm methods finish, draws the same arm part and
 * its sleeve part again with dirt and blood mask textures, tinted, using the player's weathering
 * levels as alpha. Both hooks get the model from method_4038 and pass one arm/sleeve pair to a
 * shared helper. The helper reads all per-player state from WeatheringDataManager by UUID. It
 * picks a dirt colour from a live transition, from skin-derived colours in SkinColorCache, or from
 * fixed values. Blood uses the configured colour, optionally scaled by the skin's brightness.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;
import com.example.weathering.client.SkinColorCache;
import com.example.weathering.client.WeatheringFeatureRenderer;

import java.util.UUID;

import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

@Inject(
        method = "renderRightArm",
        at = @At("TAIL")
)
private void onRenderRightArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
    // The right-hand hook passes field_3401 as the arm and field_3486 as the sleeve. Because it
    // runs at TAIL, the overlays are queued only after the hooked method's own body has run.
    class_591<class_742> model = ((class_1007) (Object) this).method_4038();
    renderWeatheringArm(matrices, vertexConsumers, light, player, model.field_3401, model.field_3486);
}

@Inject(
        method = "renderLeftArm",
        at = @At("TAIL")
)
private void onRenderLeftArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
    // Same as the right-hand hook, but it passes field_27433 and field_3484 as the arm and sleeve
    // pair.
    class_591<class_742> model = ((class_1007) (Object) this).method_4038();
    renderWeatheringArm(matrices, vertexConsumers, light, player, model.field_27433, model.field_3484);
}

    @Unique
    private void renderWeatheringArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, class_630 arm, class_630 sleeve) {
        UUID uuid = player.method_5667();
        float dirtLevel = WeatheringDataManager.getDirt(uuid);
        float bloodLevel = WeatheringDataManager.getBlood(uuid);
        // Levels at or below 0.01 count as none. For example, dirt 0.005 with blood 0 returns
        // before the skin cache or config is touched.
        if (dirtLevel <= 0.01f && bloodLevel <= 0.01f) return;

        // The colours are looked up once by the method_3117 result and shared by the adaptive dirt
        // branch and the adaptive blood branch.
        SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_3117());
        WeatheringConfig config = WeatheringConfig.get();

        if (dirtLevel > 0.01f && config.showDirt) {
            int dirtType = WeatheringDataManager.getDirtType(uuid);
            int dirtIndex = WeatheringDataManager.getDirtMaskIndex(uuid);
            // An index outside the mask array falls back to the first mask. For example, index 7
            // with four masks becomes 0, so a bad synced value cannot throw.
            if (dirtIndex < 0 || dirtIndex >= WeatheringFeatureRenderer.DIRT_MASKS.length) dirtIndex = 0;

            class_2960 selectedDirt = WeatheringFeatureRenderer.DIRT_MASKS[dirtIndex];
            // When a transition entry exists for this UUID, its current colour wins over both
            // colour tables below.
            WeatheringFeatureRenderer.ColorTransitionState transition = WeatheringFeatureRenderer.TRANSITIONS.get(uuid);

            float r, g, b;
            if (transition != null) {
                r = transition.currentR;
                g = transition.currentG;
                b = transition.currentB;
            } else {
                if (config.useAdaptiveDirt) {
                    // Types 1 and 2 take the skin-derived sand and dust colours, and type 3 is a
                    // fixed near-white. Any other value, including 0, falls through to the
                    // skin-derived dirt colour.
                    if (dirtType == 1) { r = colors.sandR; g = colors.sandG; b = colors.sandB; }
                    else if (dirtType == 2) { r = colors.dustR; g = colors.dustG; b = colors.dustB; }
                    else if (dirtType == 3) { r = 0.95f; g = 0.98f; b = 1.0f; }
                    else { r = colors.dirtR; g = colors.dirtG; b = colors.dirtB; }
                } else {
                    // Non-adaptive mode keeps the same type mapping but uses fixed constants
                    // instead of skin-derived colours.
                    if (dirtType == 1) { r = 0.76f; g = 0.62f; b = 0.39f; }
                    else if (dirtType == 2) { r = 0.35f; g = 0.35f; b = 0.35f; }
                    else if (dirtType == 3) { r = 0.95f; g = 0.98f; b = 1.0f; }
                    else { r = 0.23f; g = 0.15f; b = 0.08f; }
                }
            }

            class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
            // The dirt level becomes the alpha, so dirt 0.5 draws the mask half transparent. The
            // arm and the sleeve share one buffer for the selected mask.
            arm.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, r, g, b, dirtLevel);
            sleeve.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, r, g, b, dirtLevel);
        }

        if (bloodLevel > 0.01f && config.showBlood) {
            int bloodIndex = WeatheringDataManager.getBloodMaskIndex(uuid);
            if (bloodIndex < 0 || bloodIndex >= WeatheringFeatureRenderer.BLOOD_MASKS.length) bloodIndex = 0;

            class_2960 selectedBlood = WeatheringFeatureRenderer.BLOOD_MASKS[bloodIndex];

            // Extract custom color for multiplication
            int hex = config.customBloodColor & 0xFFFFFF;
            // Masking with 0xFFFFFF drops any alpha byte first. For example, 0x8A0303 gives r =
            // 138/255 ≈ 0.541 and g = b = 3/255 ≈ 0.012.
            float customR = ((hex >> 16) & 0xFF) / 255.0f;
            float customG = ((hex >> 8) & 0xFF) / 255.0f;
            float customB = (hex & 0xFF) / 255.0f;

            float bR, bG, bB;
            if (config.useAdaptiveBlood) {
                // Apply custom color multiplied by skin's own intensity
                float skinBrightnessFactor = (colors.bloodR * 0.299f + colors.bloodG * 0.587f + colors.bloodB * 0.114f) * 1.5f;
                // The factor is luma times 1.5. Skin blood colour 0.6/0.6/0.6 gives luma 0.6 and a
                // factor of 0.9, so r ≈ 0.541 × 0.9 ≈ 0.487. A luma above 2/3 makes the factor
                // exceed 1, which is why each channel is clamped.
                bR = Math.min(1.0f, customR * skinBrightnessFactor);
                bG = Math.min(1.0f, customG * skinBrightnessFactor);
                bB = Math.min(1.0f, customB * skinBrightnessFactor);
            } else {
                bR = customR;
                bG = customG;
                bB = customB;
            }

            // Blood gets its own buffer for its mask, and the blood level is used as alpha in the
            // same way as dirt.
            class_4588 bloodBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedBlood));
            arm.method_22699(matrices, bloodBuffer, light, class_4608.field_21444, bR, bG, bB, bloodLevel);
            sleeve.method_22699(matrices, bloodBuffer, light, class_4608.field_21444, bR, bG, bB, bloodLevel);
        }
    }
}
