/*
 * Shared fixture for the game tests. Class initialisation runs the main and then the client
 * entrypoints once, then builds one server and a client world in PLAINS. The helpers give each
 * server player his own world on a row of one block, tick the server, and read the five
 * WeatheringDataManager values. On the client side they make players with a painted face and
 * deliver their state as sync packets, then capture one frame's draws by texture. resetConfig runs
 * around every test so config changes and the config file never carry over.
 */
package com.example.weathering;

import com.example.weathering.network.WeatheringNetworking;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1007;
import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5455;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** The stand-in game, shared: the mod started once through its entrypoints, one server, one client. */
abstract class GameTest {
    /**
     * This must come before the biomes, because static fields initialise in text order and biome()
     * registers into it.
     */
    static final class_5455.Impl REGISTRIES = new class_5455.Impl();
    static final class_1959 PLAINS = biome("plains"), DESERT = biome("desert"), SNOWY = biome("snowy_plains");
    static final class_310 CLIENT = new class_310();
    static final MinecraftServer SERVER;
    /**
     * This is the file that the config tests read, write and delete.
     */
    static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("skin_weathering.json");

    static {
        // The static block runs once per JVM, so both test classes share one initialised mod,
        // server and client.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        SERVER = new MinecraftServer();
        // clientPlayer adds its entities to this world.
        CLIENT.field_1687 = new class_638(REGISTRIES, PLAINS);
    }

    /**
     * Declared after the static block, so it is built only once the entrypoints have run and the
     * client world exists.
     */
    static final class_1007 RENDERER = new class_1007(new class_5617.class_5618());

    private static class_1959 biome(String path) {
        return REGISTRIES.register(class_7924.field_41236, new class_2960("minecraft", path), new class_1959());
    }

    /** As on a first start: no config file, the config read anew. */
    @BeforeEach
    @AfterEach
    void resetConfig() throws ReflectiveOperationException {
        CONFIG_FILE.toFile().delete();
        // The private static instance is cleared by reflection so the next get() reads the file
        // again; renaming that field breaks every test.
        var instance = WeatheringConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A player joined in a new world, at {@code y} on a row of {@code ground}. */
    static class_3222 player(class_1959 biome, class_2248 ground, int y) {
        // A world per player keeps blocks set by one test, and its raining flag, away from other
        // players.
        class_1937 world = new class_1937(false, REGISTRIES, biome);
        // The row covers x 0–99 one block below y. At 0.2 a step from x 0.5, a player stays on it
        // for about 490 steps.
        for (int x = 0; x < 100; x++) world.method_8501(new class_2338(x, y - 1, 0), ground.method_9564());
        class_3222 player = new class_3222(world, UUID.randomUUID());
        player.method_5814(0.5, y, 0.5);
        SERVER.method_3760().method_14570(null, player);
        return player;
    }

    static class_3222 player() { return player(PLAINS, class_2246.field_10102, 64); }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.method_3748(() -> true);
    }

    /** Ticks, the player stepping before each; the ticker's first tick only records him. */
    static float walk(class_3222 player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.method_5814(player.method_19538().field_1352 + 0.2, player.method_19538().field_1351, 0.5);
            tick(1);
        }
        return WeatheringDataManager.getDirt(player.method_5667());
    }

    /** Dirt, blood, dirt type, dirt mask and blood mask of an entity. */
    static List<Object> state(class_1297 entity) {
        UUID uuid = entity.method_5667();
        // The order matches the packet's fields after the id.
        return List.of(WeatheringDataManager.getDirt(uuid), WeatheringDataManager.getBlood(uuid), WeatheringDataManager.getDirtType(uuid),
                WeatheringDataManager.getDirtMaskIndex(uuid), WeatheringDataManager.getBloodMaskIndex(uuid));
    }

    /** A client player, dirt under mask 2, blood under mask 4, the face of his skin in this ABGR colour (0: no skin). */
    static class_742 clientPlayer(int face, float dirt, int type, float blood) {
        // A skin id built from the uuid keeps each player's colours in their own cache entry.
        UUID uuid = UUID.randomUUID();
        class_742 player = new class_742(CLIENT.field_1687, uuid, new class_2960("minecraft", "skins/" + uuid));
        CLIENT.field_1687.method_8649(player);
        if (face != 0) {
            class_1011 image = new class_1011(64, 64, false);
            // This paints the 8×8 square at (8, 8), where a 64×64 skin holds the front of the
            // head.
            for (int x = 8; x < 16; x++) for (int y = 8; y < 16; y++) image.method_4305(x, y, face);
            new class_1046(Path.of(uuid.toString()).toFile(), "", new class_2960("minecraft", "textures/entity/steve.png"), true, null).method_4625(image);
        }
        // State arrives through the same sync channel as server packets, always with dirt mask 2
        // and blood mask 4.
        ClientPlayNetworking.receive(CLIENT, WeatheringNetworking.SYNC_ID, packet(player.method_5628(), dirt, blood, type, 2, 4));
        return player;
    }

    /**
     * Layout: id, then dirt and blood as floats, then type, dirt mask and blood mask as ints;
     * ServerJobsTest reads sent packets in the same order.
     */
    static class_2540 packet(int id, float dirt, float blood, int type, int dirtMask, int bloodMask) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(id);
        buf.writeFloat(dirt);
        buf.writeFloat(blood);
        List.of(type, dirtMask, bloodMask).forEach(buf::writeInt);
        return buf;
    }

    /** What one frame draws, by texture path: in third person, or the right arm in first person. */
    static Map<String, List<class_4588.Draw>> frame(class_742 player, boolean arm) {
        // A fresh buffer source per call keeps each frame's draws apart.
        class_4597.class_4598 frame = new class_4597.class_4598();
        if (arm) RENDERER.method_4220(new class_4587(), frame, 0xF000F0, player);
        else RENDERER.method_4054(player, 0.0f, 1.0f, new class_4587(), frame, 0xF000F0);
        Map<String, List<class_4588.Draw>> layers = new LinkedHashMap<>();
        // The LinkedHashMap keeps the order in which the buffers are iterated; two layers with one
        // texture path would collapse into the later one.
        frame.buffers.forEach((layer, buffer) -> layers.put(layer.texture.path(), buffer.drawn));
        return layers;
    }

    static List<class_4588.Draw> draws(String parts, float r, float g, float b, float a) {
        // This gives one Draw per space-separated part, all in the same colour, so ARM yields two.
        return Arrays.stream(parts.split(" ")).map(part -> new class_4588.Draw(part, r, g, b, a)).toList();
    }
}
