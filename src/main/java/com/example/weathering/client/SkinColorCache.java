/*
 * Derives tint colors from a skin image and keeps them in a static concurrent map keyed by skin
 * identifier. analyzeAndCache averages the opaque pixels of the 8x8 region spanning x and y 8
 * through 15 and computes a weighted luminance. For each tint it then picks one of two formulas,
 * depending on whether that luminance is below 0.35. getColors returns the stored set, or a fixed
 * default set for any skin not yet analyzed.
 */
package com.example.weathering.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

public class SkinColorCache {

    /**
     * The whole map is cleared once it holds more than 1000 entries. This bounds its size, but
     * every stored result is dropped at once.
     */
    private static final ConcurrentHashMap<class_2960, ColorData> CACHE = new ConcurrentHashMap<>();

    /**
     * Immutable set of four RGB tints. The formulas below keep every component between 0 and 1
     * because the averages they start from are in that range.
     */
    public static class ColorData {
        public final float dirtR, dirtG, dirtB;   // Player dirt
        public final float sandR, sandG, sandB;   // Sandy dirt
        public final float dustR, dustG, dustB;   // Coal dust
        public final float bloodR, bloodG, bloodB;

        public ColorData(float dr, float dg, float db,
                         float sr, float sg, float sb,
                         float dur, float dug, float dub,
                         float br, float bg, float bb) {
            this.dirtR = dr; this.dirtG = dg; this.dirtB = db;
            this.sandR = sr; this.sandG = sg; this.sandB = sb;
            this.dustR = dur; this.dustG = dug; this.dustB = dub;
            this.bloodR = br; this.bloodG = bg; this.bloodB = bb;
        }
    }

    /**
     * Used for skins never analyzed, when sampling throws, and when no pixel in the region is
     * opaque enough.
     */
    private static final ColorData DEFAULT_COLORS = new ColorData(
            0.22f, 0.15f, 0.08f,  // Dirt
            0.75f, 0.58f, 0.30f,  // Sand
            0.25f, 0.25f, 0.25f,  // Dust
            0.65f, 0.03f, 0.03f   // Blood
    );

    public static ColorData getColors(class_2960 skinId) {
        return CACHE.getOrDefault(skinId, DEFAULT_COLORS);
    }

    /**
     * A null image returns without storing anything, so getColors keeps giving defaults and a
     * later call can still analyze the skin.
     */
    public static void analyzeAndCache(class_2960 skinId, class_1011 image) {
        if (image == null) return;

        // The size check runs before the put, so the map can briefly hold 1001 entries.
        if (CACHE.size() > 1000) {
            CACHE.clear();
        }

        long totalR = 0, totalG = 0, totalB = 0;
        int sampledPixels = 0;

        // Sample the face area of the skin texture
        int startX = 8;
        int startY = 8;
        int endX = 16;
        int endY = 16;

        try {
            for (int x = startX; x < endX; x++) {
                for (int y = startY; y < endY; y++) {
                    // Pixel is stored as ABGR
                    int color = image.method_4315(x, y);
                    // Only pixels with alpha above 200 are counted, so transparent and
                    // semi-transparent face pixels don't pull the average down.
                    int alpha = (color >> 24) & 0xFF;
                    if (alpha > 200) {
                        // With ABGR order, red is the low byte; for example 0xFF102030 gives R=48,
                        // G=32, B=16.
                        totalR += (color & 0xFF);
                        totalG += ((color >> 8) & 0xFF);
                        totalB += ((color >> 16) & 0xFF);
                        sampledPixels++;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading pixels discards the partial sums and stores the defaults
            // for this skin.
            CACHE.put(skinId, DEFAULT_COLORS);
            return;
        }

        if (sampledPixels == 0) {
            CACHE.put(skinId, DEFAULT_COLORS);
            return;
        }

        // Each average is scaled to 0..1; for example, a red total of 4896 over 64 pixels gives
        // 76.5/255 = 0.3.
        float avgR = (float) totalR / sampledPixels / 255.0f;
        float avgG = (float) totalG / sampledPixels / 255.0f;
        float avgB = (float) totalB / sampledPixels / 255.0f;

        // Rec. 601 luma weights. For averages (0.3, 0.2, 0.1) this is 0.0897 + 0.1174 + 0.0114 =
        // 0.2185, below 0.35, so every dark-skin branch is taken.
        float luminance = 0.299f * avgR + 0.587f * avgG + 0.114f * avgB;

        // Player dirt
        float dR, dG, dB;
        if (luminance < 0.35f) {
            // Dark skins get a lifted, warm dirt tint; for averages (0.3, 0.2, 0.1) this gives
            // (0.504, 0.39, 0.275).
            dR = Math.min(1.0f, (avgR + 0.4f) * 0.72f);
            dG = Math.min(1.0f, (avgG + 0.4f) * 0.65f);
            dB = Math.min(1.0f, (avgB + 0.4f) * 0.55f);
        } else {
            // Light skins get a darker dirt tint that scales the average down, with blue reduced
            // most.
            dR = avgR * 0.35f;
            dG = avgG * 0.25f;
            dB = avgB * 0.12f;
        }

        // Sandy dirt
        float sR, sG, sB;
        if (luminance < 0.35f) {
            sR = Math.min(1.0f, (avgR + 0.3f) * 0.85f);
            sG = Math.min(1.0f, (avgG + 0.3f) * 0.78f);
            sB = Math.min(1.0f, (avgB + 0.3f) * 0.55f);
        } else {
            // The 0.15 offset on red keeps sand warm even on light skins; green and blue are only
            // scaled.
            sR = Math.min(1.0f, (avgR * 0.9f + 0.15f));
            sG = Math.min(1.0f, (avgG * 0.75f));
            sB = Math.min(1.0f, (avgB * 0.35f));
        }

        // Coal dust: lightened on dark skins, darkened on light skins
        float duR, duG, duB;
        if (luminance < 0.35f) {
            duR = Math.min(1.0f, avgR + 0.45f);
            duG = Math.min(1.0f, avgG + 0.45f);
            duB = Math.min(1.0f, avgB + 0.45f);
        } else {
            duR = avgR * 0.18f;
            duG = avgG * 0.18f;
            duB = avgB * 0.18f;
        }

        // Blood
        float bR, bG, bB;
        // Dark skins keep most of their red and almost none of their green and blue, giving a deep
        // red.
        if (luminance < 0.35f) {
            bR = avgR * 0.6f;
            bG = avgG * 0.05f;
            bB = avgB * 0.05f;
        } else {
            bR = Math.min(1.0f, avgR * 0.8f + 0.2f);
            bG = avgG * 0.08f;
            bB = avgB * 0.08f;
        }

        // Replaces any earlier entry for the same id, including a stored default.
        CACHE.put(skinId, new ColorData(dR, dG, dB, sR, sG, sB, duR, duG, duB, bR, bG, bB));
    }
}
