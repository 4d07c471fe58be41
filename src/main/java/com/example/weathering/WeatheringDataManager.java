/*
 * Holds per-player weathering state in static concurrent maps keyed by UUID: dirt and blood
 * levels, dirt type, and the chosen dirt and blood mask indices. Server code and the client packet
 * handler both write through these setters. Every getter falls back to 0 for a UUID with no entry,
 * so clear() effectively resets a player to clean.
 */
package com.example.weathering;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeatheringDataManager {
    public static final ConcurrentHashMap<UUID, Float> DIRT_LEVELS = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<UUID, Float> BLOOD_LEVELS = new ConcurrentHashMap<>();
    // 0: Стандартный (мягкий), 1: Песок, 2: Камень, 3: Снег
    public static final ConcurrentHashMap<UUID, Integer> DIRT_TYPES = new ConcurrentHashMap<>();


    public static final ConcurrentHashMap<UUID, Integer> DIRT_MASK_INDEX = new ConcurrentHashMap<>();

    // Индекс выбранной текстуры крови (0-4)
    public static final ConcurrentHashMap<UUID, Integer> BLOOD_MASK_INDEX = new ConcurrentHashMap<>();

    // Геттеры и сеттеры уровней
    public static float getDirt(UUID uuid) { return DIRT_LEVELS.getOrDefault(uuid, 0.0f); }
    /**
     * Clamps to 0..1, so 1.3 is stored as 1.0 and -0.2 as 0.0, which lets callers pass unbounded
     * sums such as current level plus an increment.
     */
    public static void setDirt(UUID uuid, float val) {
        DIRT_LEVELS.put(uuid, Math.max(0.0f, Math.min(1.0f, val)));
    }

    public static float getBlood(UUID uuid) { return BLOOD_LEVELS.getOrDefault(uuid, 0.0f); }
    public static void setBlood(UUID uuid, float val) {
        BLOOD_LEVELS.put(uuid, Math.max(0.0f, Math.min(1.0f, val)));
    }

    public static int getDirtType(UUID uuid) { return DIRT_TYPES.getOrDefault(uuid, 0); }
    /**
     * There is no range check here; the client receiver is what resets out-of-range types and mask
     * indices to 0.
     */
    public static void setDirtType(UUID uuid, int type) { DIRT_TYPES.put(uuid, type); }

    // Геттеры и сеттеры для индексов текстур
    public static int getDirtMaskIndex(UUID uuid) { return DIRT_MASK_INDEX.getOrDefault(uuid, 0); }
    public static void setDirtMaskIndex(UUID uuid, int index) { DIRT_MASK_INDEX.put(uuid, index); }

    public static int getBloodMaskIndex(UUID uuid) { return BLOOD_MASK_INDEX.getOrDefault(uuid, 0); }
    public static void setBloodMaskIndex(UUID uuid, int index) { BLOOD_MASK_INDEX.put(uuid, index); }

    /**
     * Removes all five entries, so later reads return the 0 defaults.
     */
    public static void clear(UUID uuid) {
        DIRT_LEVELS.remove(uuid);
        BLOOD_LEVELS.remove(uuid);
        DIRT_TYPES.remove(uuid);
        DIRT_MASK_INDEX.remove(uuid);
        BLOOD_MASK_INDEX.remove(uuid);
    }
}
