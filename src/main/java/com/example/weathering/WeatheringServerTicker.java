/*
 * Advances each online player's dirt and blood once per server tick and throttles syncing the
 * result. The tick handler keeps each player's last position, a sync cooldown and a dirty flag in
 * its own maps. updateWeathering detects horizontal movement, washes levels down in water or rain,
 * adds dirt while moving at a rate set by the ground's type, and marks the player dirty on any
 * change. The ticker itself sends at most one sync per player every 21 ticks. cleanupPlayer drops
 * these entries on disconnect.
 */
package com.example.weathering;

import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class WeatheringServerTicker {

    private static final ConcurrentHashMap<UUID, class_243> LAST_POSITIONS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Integer> SYNC_COOLDOWNS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Boolean> NEEDS_SYNC = new ConcurrentHashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();

                // A player's first tick only records the baseline position and sync state, so
                // movement is measured from the next tick on.
                if (!LAST_POSITIONS.containsKey(uuid)) {
                    LAST_POSITIONS.put(uuid, player.method_19538());
                    SYNC_COOLDOWNS.put(uuid, 0);
                    NEEDS_SYNC.put(uuid, false);
                    continue;
                }

                updateWeathering(player, uuid);

                // The cooldown is read before it is decremented. After a sync sets it to 20, ticks
                // read 20 down to 1, so the tick that reads 0 is the earliest that can sync again,
                // 21 ticks later, and dirty ticks in between collapse into that one packet.
                int cooldown = SYNC_COOLDOWNS.getOrDefault(uuid, 0);
                if (cooldown > 0) {
                    SYNC_COOLDOWNS.put(uuid, cooldown - 1);
                }

                boolean shouldSync = NEEDS_SYNC.getOrDefault(uuid, false);
                if (shouldSync && cooldown <= 0) {
                    WeatheringNetworking.syncToClients(player);
                    NEEDS_SYNC.put(uuid, false);
                    SYNC_COOLDOWNS.put(uuid, 20);
                }
            }
        });
    }

    private static void updateWeathering(class_3222 player, UUID uuid) {
        float oldDirt = WeatheringDataManager.getDirt(uuid);
        float oldBlood = WeatheringDataManager.getBlood(uuid);
        float newDirt = oldDirt;
        float newBlood = oldBlood;

        class_243 lastPos = LAST_POSITIONS.get(uuid);
        class_243 currentPos = player.method_19538();

        if (lastPos == null) {
            LAST_POSITIONS.put(uuid, currentPos);
            return;
        }

        double deltaX = currentPos.field_1352 - lastPos.field_1352;
        double deltaZ = currentPos.field_1350 - lastPos.field_1350;
        double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
        // Movement counts only the deltaX/deltaZ change since the last tick, with a squared
        // threshold of 0.0001 (0.01 blocks); method_7325() or the method_31549() flag also rule it
        // out.
        boolean isMoving = distanceSquared > 0.0001 && !player.method_7325() && !player.method_31549().field_7479;

        // The branches are checked in order and exclude each other, so water wins over rain, and
        // either one stops dirt from building up even while moving. In water, dirt falls 0.005 per
        // tick, clearing from full in 200 ticks, while blood falls 0.0025 and takes 400.
        if (player.method_5799()) {
            newDirt = Math.max(0.0f, oldDirt - 0.005f);
            newBlood = Math.max(0.0f, oldBlood - 0.0025f);
        } else if (player.method_37908().method_8419() && player.method_37908().method_8311(player.method_24515())) {
            newDirt = Math.max(0.0f, oldDirt - 0.001f);
            newBlood = Math.max(0.0f, oldBlood - 0.0005f);
        } else if (isMoving) {
            float speedMultiplier = WeatheringConfig.get().dirtAccumulationRate;
            // The factor is 1.5 when method_5624() is true and 1.0 otherwise, times
            // dirtAccumulationRate, so a rate of 2.0 with method_5624() true gives 3.0.
            float factor = (player.method_5624() ? 1.5f : 1.0f) * speedMultiplier;

            class_2680 steppingBlock = player.method_25936();
            class_2680 feetBlock = player.method_37908().method_8320(player.method_24515());

            // The feet block decides the type. If it is air (-1) or unrecognised (-2), the
            // stepping block is used unless that block is air. A type still at -2 comes from the
            // biome, then becomes stone (2) when method_10264() is below 50. With both blocks air
            // the type stays -1 and no dirt is added.
            int resolvedType = getBlockDirtType(feetBlock);
            if (resolvedType == -1 || resolvedType == -2) {
                int stepType = getBlockDirtType(steppingBlock);
                if (stepType != -1) resolvedType = stepType;
            }

            if (resolvedType == -2) {
                resolvedType = getBiomeDirtType(player);
                if (player.method_24515().method_10264() < 50) resolvedType = 2;
            }

            // Per-tick gains at factor 1 are: soil 0.000055 (about 18,200 ticks to full), doubled
            // on mud or clay ids, sand 0.00007, stone 0.000035 and snow 0.000055. Each result is
            // capped at 1.
            if (resolvedType == 0) {
                String blockId = steppingBlock.method_26204().method_9539().toLowerCase();
                if (blockId.contains("mud") || blockId.contains("clay")) {
                    newDirt = Math.min(1.0f, oldDirt + (0.00011f * factor));
                } else {
                    newDirt = Math.min(1.0f, oldDirt + (0.000055f * factor));
                }
            } else if (resolvedType == 1) {
                newDirt = Math.min(1.0f, oldDirt + (0.00007f * factor));
            } else if (resolvedType == 2) {
                newDirt = Math.min(1.0f, oldDirt + (0.000035f * factor));
            } else if (resolvedType == 3) {
                newDirt = Math.min(1.0f, oldDirt + (0.000055f * factor));
            }
        }

        boolean typeChanged = false;
        // The type is resolved again on every moving tick, even in water or rain where the branch
        // above is skipped, so the stored type keeps tracking the ground; -1 never replaces it.
        if (isMoving) {
            class_2680 steppingBlock = player.method_25936();
            class_2680 feetBlock = player.method_37908().method_8320(player.method_24515());

            int resolvedType = getBlockDirtType(feetBlock);
            if (resolvedType == -1 || resolvedType == -2) {
                int stepType = getBlockDirtType(steppingBlock);
                if (stepType != -1) resolvedType = stepType;
            }

            if (resolvedType == -2) {
                resolvedType = getBiomeDirtType(player);
                if (player.method_24515().method_10264() < 50) resolvedType = 2;
            }

            if (resolvedType >= 0) {
                int oldType = WeatheringDataManager.getDirtType(uuid);
                if (oldType != resolvedType) {
                    WeatheringDataManager.setDirtType(uuid, resolvedType);
                    typeChanged = true;
                }
            }
        }

        // A mask is picked only when the level goes from clean to dirty, so the pattern stays
        // fixed while the level is above 0 and is reset to 0 once the level reaches 0.
        if (oldDirt <= 0.0f && newDirt > 0.0f) {
            int randomDirtIndex = player.method_6051().method_43048(4);
            WeatheringDataManager.setDirtMaskIndex(uuid, randomDirtIndex);
        } else if (newDirt <= 0.0f) {
            WeatheringDataManager.setDirtMaskIndex(uuid, 0);
        }

        if (oldBlood <= 0.0f && newBlood > 0.0f) {
            int randomBloodIndex = player.method_6051().method_43048(5);
            WeatheringDataManager.setBloodMaskIndex(uuid, randomBloodIndex);
        } else if (newBlood <= 0.0f) {
            WeatheringDataManager.setBloodMaskIndex(uuid, 0);
        }

        LAST_POSITIONS.put(uuid, currentPos);

        if (oldDirt != newDirt || oldBlood != newBlood || typeChanged) {
            WeatheringDataManager.setDirt(uuid, newDirt);
            WeatheringDataManager.setBlood(uuid, newBlood);
            NEEDS_SYNC.put(uuid, true);
        }
    }

    private static boolean isStoneBlock(class_2680 state) {
        return state.method_26164(class_3481.field_25806) ||
                state.method_26164(class_3481.field_25807) ||
                state.method_27852(class_2246.field_10445) ||
                state.method_27852(class_2246.field_9989) ||
                state.method_27852(class_2246.field_10540) ||
                state.method_27852(class_2246.field_10471);
    }

    private static boolean isSnowOrIceBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10477) ||
                state.method_27852(class_2246.field_10491) ||
                state.method_27852(class_2246.field_27879) ||
                state.method_27852(class_2246.field_10295) ||
                state.method_27852(class_2246.field_10225) ||
                state.method_27852(class_2246.field_10384);
    }

    // -1: воздух, -2: тип не определён, иначе тип грязи
    private static int getBlockDirtType(class_2680 state) {
        // Checks run in order on substrings of the lowercased method_9539() string, so earlier
        // groups win: anything containing snow or ice is 3 first, sandstone counts as sand (1),
        // and mossy_cobblestone counts as stone (2) rather than moss.
        if (state.method_26215()) return -1;
        String blockId = state.method_26204().method_9539().toLowerCase();
        if (state.method_26164(class_3481.field_29823) || blockId.contains("snow") || blockId.contains("ice")) return 3;
        if (state.method_26164(class_3481.field_15466) || blockId.contains("sand")) return 1;
        if (state.method_26164(class_3481.field_25806) || state.method_26164(class_3481.field_25807)
                || blockId.contains("stone") || blockId.contains("deepslate") || blockId.contains("andesite")
                || blockId.contains("diorite") || blockId.contains("granite") || blockId.contains("ore")
                || blockId.contains("tuff") || blockId.contains("basalt") || blockId.contains("blackstone")
                || blockId.contains("netherrack") || blockId.contains("end_stone") || blockId.contains("cobble")
                || blockId.contains("gravel")) return 2;
        if (blockId.contains("dirt") || blockId.contains("grass") || blockId.contains("mud") || blockId.contains("clay")
                || blockId.contains("podzol") || blockId.contains("mycelium") || blockId.contains("farmland")
                || blockId.contains("root") || blockId.contains("moss")) return 0;
        return -2;
    }

    private static int getBiomeDirtType(class_3222 player) {
        class_6880<class_1959> biomeEntry = player.method_37908().method_23753(player.method_24515());
        class_2960 id = player.method_37908().method_30349()
                .method_30530(class_7924.field_41236)
                .method_10221(biomeEntry.comp_349());
        // The type comes from the registry id of the biome at the player's block position, and is
        // 0 when no id is found.
        if (id == null) return 0;

        String path = id.method_12832().toLowerCase();
        // Cold keywords are checked first, so snowy_beach gives snow (3) rather than sand. Desert,
        // beach, badlands, sand or savanna give 1, and every other path gives soil (0).
        if (path.contains("snow") || path.contains("frozen") || path.contains("ice") || path.contains("cold")
                || path.contains("slopes") || path.contains("peaks") || path.contains("taiga")) return 3;
        if (path.contains("desert") || path.contains("beach") || path.contains("badlands") || path.contains("sand")
                || path.contains("savanna")) return 1;
        return 0;
    }
    /**
     * Removing these entries makes the next tick treat the player as new, so the baseline is
     * recorded again before any accumulation.
     */
    public static void cleanupPlayer(UUID uuid) {
        LAST_POSITIONS.remove(uuid);
        SYNC_COOLDOWNS.remove(uuid);
        NEEDS_SYNC.remove(uuid);
    }
}
