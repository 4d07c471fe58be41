// Stand-in for Minecraft's client main: it starts the mods and plays one short scene, printing it.
package net.minecraft.client.main;

import static com.example.weathering.WeatheringDataManager.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1007;
import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5455;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

public class Main {
    /**
     * args is never read, whereas Minecraft's client main parses it for launch options.
     */
    public static void main(String[] args) throws CommandSyntaxException {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        class_5455.Impl registries = new class_5455.Impl();
        class_1959 desert = registries.register(class_7924.field_41236, new class_2960("minecraft", "desert"), new class_1959());
        class_1937 world = new class_1937(false, registries, desert);
        for (int x = 0; x < 100; x++) world.method_8501(new class_2338(x, 63, 0), class_2246.field_10102.method_9564());
        class_310 client = new class_310();
        client.field_1687 = new class_638(registries, desert);
        MinecraftServer server = new MinecraftServer();
        UUID uuid = UUID.nameUUIDFromBytes("Steve".getBytes());
        class_3222 player = new class_3222(world, uuid);
        server.method_3760().method_14570(client, player);
        class_742 clientPlayer = new class_742(client.field_1687, uuid, new class_2960("minecraft", "skins/steve"));
        clientPlayer.method_5838(player.method_5628());
        client.field_1687.method_8649(clientPlayer);
        class_1011 skin = new class_1011(64, 64, false);
        for (int x = 8; x < 16; x++) for (int y = 8; y < 16; y++) skin.method_4305(x, y, 0xFF7AA6D9);
        new class_1046(new java.io.File("steve"), "", new class_2960("minecraft", "textures/entity/steve.png"), true, null).method_4625(skin);
        System.out.println("Steve joins a desert world; his skin loads.");

        player.method_5728(true);
        for (int tick = 1; tick <= 300; tick++) {
            player.method_5814(tick * 0.28, 64, 0.5);
            server.method_3748(() -> true);
            if (tick % 100 == 0) print("He sprints on sand, tick " + tick, uuid);
        }
        player.method_5643(new class_1282(class_8111.of("mob_attack")), 4.0f);
        print("A zombie hits him for 4", uuid);

        class_1007 renderer = new class_1007(new class_5617.class_5618());
        class_4597.class_4598 frame = new class_4597.class_4598(), arms = new class_4597.class_4598();
        renderer.method_4054(clientPlayer, 0.0f, 1.0f, new class_4587(), frame, 0xF000F0);
        renderer.method_4220(new class_4587(), arms, 0xF000F0, clientPlayer);
        renderer.method_4221(new class_4587(), arms, 0xF000F0, clientPlayer);
        for (class_4597.class_4598 drawn : List.of(frame, arms)) {
            System.out.println(drawn == frame ? "A frame in third person draws:" : "Both arms in first person draw:");
            drawn.buffers.forEach((layer, buffer) -> System.out.println("  " + layer.texture + " " + buffer.drawn));
        }

        world.method_8501(player.method_24515(), class_2246.field_10382.method_9564());
        for (int tick = 1; tick <= 100; tick++) {
            server.method_3748(() -> true);
            if (tick % 25 == 0) print("He stands in water, tick " + tick, uuid);
        }
        System.out.println("He types /weathering clear: " + server.method_3734().method_9235().execute("weathering clear", new class_2168(player)));
        print("  chat: " + player.chat.get(0).method_10851() + ", and", uuid);
    }

    private static void print(String what, UUID uuid) {
        System.out.printf("%s: dirt %.4f (type %d, mask %d), blood %.4f (mask %d)%n", what, getDirt(uuid), getDirtType(uuid), getDirtMaskIndex(uuid),
                getBlood(uuid), getBloodMaskIndex(uuid));
    }
}
