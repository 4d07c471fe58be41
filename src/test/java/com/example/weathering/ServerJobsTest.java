/*
 * Drives the server half of the mod with GameTest's players and ticks, reading the
 * WeatheringDataManager maps directly. The tests cover dirt gathered per walking step by ground,
 * biome, height, sprint and config rate, and washing by water and open rain. They also cover blood
 * from physical damage, sync packets to self and trackers, the weathering commands, and clean-up
 * on disconnect. Dirt expectations count steps, one fewer than ticks, because a player's first
 * tick only records him.
 */
package com.example.weathering;

import static com.example.weathering.WeatheringDataManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.weathering.network.WeatheringNetworking;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_8111;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends GameTest {
    @Test
    void walkingOnSandGathersSandyDirtUnderOneMask() {
        class_3222 player = player();
        // 11 ticks give 10 steps of 0.00007.
        assertEquals(10 * 0.00007f, walk(player, 11), 1e-6);
        assertEquals(1, state(player).get(2));
        assertTrue((int) state(player).get(3) < 4);
        // Once dirt is above 0, a mask set to 9 survives another step, which shows the mask is
        // chosen only when dirt starts from 0.
        setDirtMaskIndex(player.method_5667(), 9);
        walk(player, 1);
        assertEquals(9, state(player).get(3), "picked only when dirt starts from 0");
    }

    @Test
    void dirtTypeAndRateFollowTheGroundThenTheBiome() {
        class_2248 glass = new class_2248("glass");
        // Each row gives biome, ground block, y, expected dirt type and expected dirt per step.
        // Walking 5 ticks gives 4 steps, so mud expects 0.00011 × 4 = 0.00044. The glass rows vary
        // only biome and height.
        Object[][] cases = {{PLAINS, new class_2248("calcite", class_3481.field_25806), 64, 2, 0.000035f}, {PLAINS, class_2246.field_10295, 64, 3, 0.000055f},
                {PLAINS, new class_2248("grass_block"), 64, 0, 0.000055f}, {PLAINS, new class_2248("mud"), 64, 0, 0.00011f}, {DESERT, glass, 64, 1, 0.00007f},
                {SNOWY, glass, 64, 3, 0.000055f}, {DESERT, glass, 40, 2, 0.000035f}};
        for (Object[] c : cases) {
            class_3222 player = player((class_1959) c[0], (class_2248) c[1], (int) c[2]);
            // The label names the failing case in assertion messages.
            String name = ((class_2248) c[1]).method_9539() + " at y " + c[2];
            assertEquals((float) c[4] * 4, walk(player, 5), 1e-6, name);
            assertEquals(c[3], state(player).get(2), name);
        }
    }

    @Test
    void sprintAndRateScaleDirtAndSpectatorsAndFlyersGetNone() {
        class_3222 sprinter = player(), spectator = player(), flyer = player();
        sprinter.method_5728(true);
        // Sprinting multiplies the rate by 1.5: 4 × 0.00007 × 1.5 = 0.00042.
        assertEquals(4 * 0.00007f * 1.5f, walk(sprinter, 5), 1e-6);
        // This changes the shared config; resetConfig restores the default after the test.
        WeatheringConfig.get().dirtAccumulationRate = 2.0f;
        assertEquals(4 * 0.00007f * 2.0f, walk(player(), 5), 1e-6);
        spectator.spectator = flyer.method_31549().field_7479 = true;
        assertEquals(0.0f, walk(spectator, 5) + walk(flyer, 5));
    }

    @Test
    void waterAndOpenRainWashAndMasksResetAtZero() {
        class_3222 swimmer = player(), inRain = player(), underRoof = player();
        // Water is placed in the swimmer's own block.
        swimmer.method_37908().method_8501(swimmer.method_24515(), class_2246.field_10382.method_9564());
        inRain.method_37908().raining = underRoof.method_37908().raining = true;
        // A block at y 70 over a player standing at y 64 blocks the rain.
        underRoof.method_37908().method_8501(new class_2338(0, 70, 0), class_2246.field_10540.method_9564());
        for (class_3222 player : List.of(swimmer, inRain, underRoof)) setDirt(player.method_5667(), 0.5f);
        setBlood(swimmer.method_5667(), 0.5f);
        setBlood(inRain.method_5667(), 0.0015f);
        setBloodMaskIndex(inRain.method_5667(), 3);
        // Over these ticks the swimmer loses 0.01 dirt and 0.005 blood, while open rain takes
        // 0.002 dirt and 0.001 blood. The player under the roof keeps his 0.5.
        tick(3);
        assertArrayEquals(new float[] {0.49f, 0.495f, 0.498f, 0.0005f, 0.5f}, new float[] {getDirt(swimmer.method_5667()), getBlood(swimmer.method_5667()),
                getDirt(inRain.method_5667()), getBlood(inRain.method_5667()), getDirt(underRoof.method_5667())}, 1e-6f);
        // At the same pace one more tick clears the last 0.0005 blood, and the blood mask falls
        // from 3 back to 0.
        tick(1);
        assertEquals(0, state(inRain).get(4));
    }

    @Test
    void changesAreSyncedAtMostEveryTwentyTicksToTrackersAndSelf() {
        class_3222 walker = player(), watcher = new class_3222(walker.method_37908(), UUID.randomUUID());
        SERVER.method_3760().method_14570(null, watcher);
        // 45 ticks send three packets. The third holds 43 steps of dirt, the value after tick 44.
        walk(walker, 45);
        for (class_3222 receiver : List.of(walker, watcher)) {
            assertEquals(3, receiver.field_13987.sent.size());
            assertEquals(WeatheringNetworking.SYNC_ID, receiver.field_13987.sent.get(2).channel());
            // Reading a copy leaves the recorded buffer's reader index untouched.
            class_2540 buf = receiver.field_13987.sent.get(2).buf().copy();
            assertEquals(walker.method_5628(), buf.readInt());
            assertEquals(43 * 0.00007f, buf.readFloat(), 1e-6);
            assertEquals(List.of(0.0f, 1, state(walker).get(3), 0), List.of(buf.readFloat(), buf.readInt(), buf.readInt(), buf.readInt()));
        }
    }

    @Test
    void physicalDamageBleedsAndSyncsAtOnce() {
        class_3222 player = player();
        // None of these damage types adds blood, even at 10.0 damage.
        for (String type : new String[] {"magic", "starve", "drown", "freeze"}) player.method_5643(new class_1282(class_8111.of(type)), 10.0f);
        assertEquals(0.0f, state(player).get(1));
        // A hit of 1.0 gives 0.15 blood, and a later hit of 4.0 brings it to 0.45.
        player.method_5643(new class_1282(class_8111.of("mob_attack")), 1.0f);
        assertEquals(0.15f, (float) state(player).get(1), 1e-6);
        assertTrue((int) state(player).get(4) < 5);
        // Damage syncs at once instead of waiting for the 20-tick interval.
        assertEquals(1, player.field_13987.sent.size());
        setBloodMaskIndex(player.method_5667(), 9);
        player.method_5643(new class_1282(class_8111.of("mob_attack")), 4.0f);
        assertEquals(0.45f, (float) state(player).get(1), 1e-6);
        assertEquals(9, state(player).get(4), "picked only when blood starts from 0");
    }

    @Test
    void commandsWeatherAndClearThePlayerButNotTheConsole() throws Exception {
        class_3222 player = player();
        var dispatcher = SERVER.method_3734().method_9235();
        // Each command from a source without a player returns 0 and changes no player.
        for (String command : new String[] {"dirt", "blood", "clear"}) assertEquals(0, dispatcher.execute("weathering " + command, new class_2168(null)));
        assertEquals(List.of(0.0f, 0.0f, 0, 0, 0), state(player));
        // With the player as source, each command returns 1 and sets its level to 1.0.
        assertEquals(2, dispatcher.execute("weathering dirt", new class_2168(player)) + dispatcher.execute("weathering blood", new class_2168(player)));
        List<Object> state = state(player);
        assertEquals(List.of(1.0f, 1.0f), state.subList(0, 2));
        // The first chat line names the dirt mask that was just chosen.
        assertEquals("Вы полностью покрылись грязью! (Выбрана маска #" + state.get(3) + ")", player.chat.get(0).method_10851());
        assertEquals(1, dispatcher.execute("weathering clear", new class_2168(player)));
        assertEquals(List.of(0.0f, 0.0f, 0, 0, 0), state(player));
        assertEquals("Ваш персонаж очищен!", player.chat.get(2).method_10851());
        // One sync packet is sent per command that succeeded.
        assertEquals(3, player.field_13987.sent.size());
    }

    @Test
    void disconnectClearsThePlayer() {
        class_3222 player = player();
        walk(player, 3);
        // Closing the connection must remove the player from all five maps.
        player.field_13987.method_10839(class_2561.method_43470("left"));
        for (var map : List.of(DIRT_LEVELS, BLOOD_LEVELS, DIRT_TYPES, DIRT_MASK_INDEX, BLOOD_MASK_INDEX)) assertFalse(map.containsKey(player.method_5667()));
        SERVER.method_3760().method_14570(null, player);
        // After rejoining, his first tick only records him again, so one tick gives no dirt.
        assertEquals(0.0f, walk(player, 1), "the ticker starts over");
    }
}
