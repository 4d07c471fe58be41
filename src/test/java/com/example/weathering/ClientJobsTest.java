/*
 * Tests the client half of the mod through GameTest's shared game. Each test builds client players
 * whose state arrives as sync packets, renders one frame with frame(), and compares the recorded
 * draws per texture with colours taken from SkinColorCache. The config tests go through
 * WeatheringConfig.get(), whose single instance GameTest clears, together with the file, before
 * and after every test, so settings changed here never reach the next test.
 */
package com.example.weathering;

import static com.example.weathering.WeatheringDataManager.setDirtType;
import static org.junit.jupiter.api.Assertions.*;

import com.example.weathering.client.SkinColorCache;
import com.example.weathering.client.WeatheringFeatureRenderer;
import com.example.weathering.network.WeatheringNetworking;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1007;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

class ClientJobsTest extends GameTest {
    /**
     * DIRT and BLOOD are the textures expected for dirt mask 2 and blood mask 4, which
     * clientPlayer always sends. BODY lists the parts of a third-person frame in draw order, and
     * ARM lists those of the first-person right arm.
     */
    static final String DIRT = "textures/entity/textures_dirt/dirt_mask4.png", BLOOD = "textures/entity/textures_blood/blood_mask5.png",
            BODY = "head body right_arm left_arm right_leg left_leg left_sleeve right_sleeve", ARM = "right_arm right_sleeve";
    /**
     * These are the bytes of the default blood colour 0xA60707 as 0–1 floats: 0xA6 / 255 ≈ 0.651
     * for red, and 0x07 / 255 ≈ 0.027 for green and blue.
     */
    static final float RED = 0xA6 / 255.0f, DARK = 0x07 / 255.0f;

    /**
     * Luma of the skin's blood fields times 1.5, for example 0.4 gives 0.6; adaptive blood is
     * expected to be the base colour scaled by this.
     */
    static float brightness(SkinColorCache.ColorData c) { return (0.299f * c.bloodR + 0.587f * c.bloodG + 0.114f * c.bloodB) * 1.5f; }

    @Test
    void startRunsTheClientEntrypointAndAppliesTheMixins() {
        assertInstanceOf(WeatheringModClient.class, FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).get(0));
        // The check uses endsWith because Mixin merges injector handlers into the target under a
        // prefixed name.
        assertTrue(Arrays.stream(class_1007.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("onRenderLeftArm")), "mixed in");
    }

    @Test
    void syncPacketsAreCheckedThenStoredForTheEntityOfThatId() {
        // Face 0 means no skin is painted, and state reads the fields back as dirt, blood, type,
        // dirt mask, blood mask.
        class_742 player = clientPlayer(0, 0.5f, 2, 0.25f);
        assertEquals(List.of(0.5f, 0.25f, 2, 2, 4), state(player));
        int id = player.method_5628();
        // Out-of-range fields are clamped or zeroed: dirt 2.0 becomes 1.0, blood -1.0 becomes 0,
        // and type 7 and masks 4 and 5 become 0.
        ClientPlayNetworking.receive(CLIENT, WeatheringNetworking.SYNC_ID, packet(id, 2.0f, -1.0f, 7, 4, 5));
        assertEquals(List.of(1.0f, 0.0f, 0, 0, 0), state(player));
        ClientPlayNetworking.receive(CLIENT, WeatheringNetworking.SYNC_ID, packet(id, 0.5f, 0.5f, -1, -1, -1));
        assertEquals(List.of(0.5f, 0.5f, 0, 0, 0), state(player));
        // A packet with a NaN or infinite float is dropped whole, so even its in-range type 1 is
        // not applied.
        ClientPlayNetworking.receive(CLIENT, WeatheringNetworking.SYNC_ID, packet(id, Float.NaN, 0.9f, 1, 1, 1));
        ClientPlayNetworking.receive(CLIENT, WeatheringNetworking.SYNC_ID, packet(id, 0.9f, Float.POSITIVE_INFINITY, 1, 1, 1));
        assertEquals(List.of(0.5f, 0.5f, 0, 0, 0), state(player), "NaN and infinity are dropped");
    }

    @Test
    void thirdPersonDrawsDirtAndBloodOverTheSkinEasingTowardsTheirColour() {
        // The face is ABGR 0xFF6496C8 with red byte 0xC8, and the player has type 1 dirt at 0.5
        // and blood at 0.4.
        class_742 player = clientPlayer(0xFF6496C8, 0.5f, 1, 0.4f);
        SkinColorCache.ColorData c = SkinColorCache.getColors(player.method_3117());
        float k = brightness(c);
        var frame = frame(player, false);
        // Exactly three textures appear, in this order: the skin, then dirt, then blood.
        assertEquals(List.of(player.method_3117().path(), DIRT, BLOOD), List.copyOf(frame.keySet()));
        assertEquals(draws(BODY, 1, 1, 1, 1), frame.get(player.method_3117().path()));
        // Type 1 dirt takes the skin's sand colour, and both layers use their level as alpha.
        assertEquals(draws(BODY, c.sandR, c.sandG, c.sandB, 0.5f), frame.get(DIRT));
        assertEquals(draws(BODY, RED * k, DARK * k, DARK * k, 0.4f), frame.get(BLOOD));
        // A new player with the same face gets equal colours, so c still applies; type 2 switches
        // the dirt to dust.
        player = clientPlayer(0xFF6496C8, 0.5f, 2, 0.4f);
        assertEquals(draws(BODY, c.dustR, c.dustG, c.dustB, 0.5f), frame(player, false).get(DIRT));
        // After a frame has been drawn, a type change eases instead of jumping: each frame moves
        // 5% toward type 3's (0.95, 0.98, 1.0), so a dust red of 0.5 becomes 0.5 + 0.45 × 0.05 =
        // 0.5225.
        setDirtType(player.method_5667(), 3);
        assertEquals(draws(BODY, c.dustR + (0.95f - c.dustR) * 0.05f, c.dustG + (0.98f - c.dustG) * 0.05f, c.dustB + (1.0f - c.dustB) * 0.05f, 0.5f),
                frame(player, false).get(DIRT));

        WeatheringConfig config = WeatheringConfig.get();
        // With adaptive colour off, dirt becomes a flat 0.35 grey and blood becomes the configured
        // colour unscaled; here 0x00FF00 gives (0, 1, 0).
        config.useAdaptiveDirt = config.useAdaptiveBlood = false;
        config.customBloodColor = 0x00FF00;
        frame = frame(clientPlayer(0xFF6496C8, 0.5f, 2, 0.4f), false);
        assertEquals(List.of(draws(BODY, 0.35f, 0.35f, 0.35f, 0.5f), draws(BODY, 0, 1, 0, 0.4f)), List.of(frame.get(DIRT), frame.get(BLOOD)));
        // At levels of 0.01 only the skin is drawn, and no transition is recorded.
        class_742 clean = clientPlayer(0, 0.01f, 0, 0.01f);
        assertEquals(1, frame(clean, false).size());
        assertFalse(WeatheringFeatureRenderer.TRANSITIONS.containsKey(clean.method_5667()));
        config.showDirt = config.showBlood = false;
        assertEquals(1, frame(clientPlayer(0, 0.5f, 0, 0.4f), false).size(), "shown neither");
    }

    @Test
    void firstPersonArmsGetTheLayersInTheThirdPersonColour() {
        class_742 player = clientPlayer(0, 0.5f, 0, 0.4f);
        SkinColorCache.ColorData c = SkinColorCache.getColors(player.method_3117());
        float k = brightness(c);
        var arm = frame(player, true);
        assertEquals(List.of(draws(ARM, c.dirtR, c.dirtG, c.dirtB, 0.5f), draws(ARM, RED * k, DARK * k, DARK * k, 0.4f)), List.of(arm.get(DIRT), arm.get(BLOOD)));
        // The third-person frame records the transition; the arm frame after the type change keeps
        // that recorded colour and does not ease toward type 3.
        frame(player, false);
        setDirtType(player.method_5667(), 3);
        assertEquals(draws(ARM, c.dirtR, c.dirtG, c.dirtB, 0.5f), frame(player, true).get(DIRT), "the transition's colour");
    }

    @Test
    void skinColoursComeFromTheFace() {
        SkinColorCache.ColorData defaults = SkinColorCache.getColors(clientPlayer(0, 0, 0, 0).method_3117());
        assertEquals(0.22f, defaults.dirtR);
        // Red is the low byte of these ABGR faces: 0xC8 = 200 for the light face and 0x28 = 40 for
        // the dark one. Each is expected through a different formula.
        class_742 light = clientPlayer(0xFF6496C8, 0, 0, 0), dark = clientPlayer(0xFF141E28, 0, 0, 0);
        assertEquals(200 / 255.0f * 0.35f, SkinColorCache.getColors(light.method_3117()).dirtR, "each skin under its own id");
        assertEquals((40 / 255.0f + 0.4f) * 0.72f, SkinColorCache.getColors(dark.method_3117()).dirtR);
        // A face with alpha 0 returns the very same default instance.
        assertSame(defaults, SkinColorCache.getColors(clientPlayer(0x00FFFFFF, 0, 0, 0).method_3117()), "a transparent face");
    }

    @Test
    void everyMaskTextureShips() {
        for (var masks : List.of(WeatheringFeatureRenderer.DIRT_MASKS, WeatheringFeatureRenderer.BLOOD_MASKS)) {
            for (var id : masks) assertNotNull(getClass().getResource("/assets/" + id.namespace() + "/" + id.path()), id.toString());
        }
    }

    /**
     * Parsing and reprinting puts the file in Gson's compact form whatever its spacing on disk.
     */
    static String file() throws Exception { return JsonParser.parseString(Files.readString(CONFIG_FILE)).toString(); }

    @Test
    void aMissingFileIsWrittenWithTheDefaultsAnExistingOneReadBack() throws Exception {
        assertEquals(0xA60707, WeatheringConfig.get().customBloodColor);
        // The first get() with no file writes the defaults out.
        assertEquals(new Gson().toJson(new WeatheringConfig()), file(), "the defaults");
        resetConfig();
        // Keys absent from the file keep their defaults, so showDirt stays true.
        Files.writeString(CONFIG_FILE, "{\"showBlood\": false, \"dirtAccumulationRate\": 2.5}");
        assertEquals(List.of(true, false, 2.5f), List.of(WeatheringConfig.get().showDirt, WeatheringConfig.get().showBlood, WeatheringConfig.get().dirtAccumulationRate));
        resetConfig();
        Files.writeString(CONFIG_FILE, "{\"showBlood\": fals");
        assertTrue(WeatheringConfig.get().showBlood, "a malformed file gives the defaults");
    }

    @Test
    @SuppressWarnings("unchecked")
    void theModMenuScreenShowsTheOptionsAndSavesThem() throws Exception {
        // This is set before the screen is built, so the entry shows 3.0 while its default stays
        // 1.0.
        WeatheringConfig.get().dirtAccumulationRate = 3.0f;
        var screen = (ClothConfigScreen) FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        ConfigCategory general = screen.getCategories().get(0);
        var entries = general.getEntries().stream().map(e -> (AbstractConfigListEntry<Object>) e).toList();
        assertEquals(List.of("Adaptive Skin Weathering", "General"), List.of(screen.method_25440().method_10851(), general.getCategoryKey().method_10851()));
        assertEquals(List.of("Show Dirt", "Show Blood", "Dirt Accumulation Rate", "Adaptive Dirt Colour", "Adaptive Blood Colour", "Blood Colour"),
                entries.stream().map(e -> e.fieldName.method_10851()).toList());
        assertEquals(List.of(true, true, 3.0f, true, true, 0xA60707), entries.stream().map(e -> e.value).toList());
        assertEquals(List.of(true, true, 1.0f, true, true, 0xA60707), entries.stream().map(e -> e.defaultValue).toList());
        assertEquals(List.of("", "", "", "Tint the dirt after the skin's colours.", "Scale the blood colour by the skin's brightness.", ""),
                entries.stream().map(e -> e.tooltip == null ? "" : e.tooltip[0].method_10851()).toList());

        // saveAll runs each entry's save consumer and then the saving runnable, which must update
        // the config and rewrite the file.
        entries.get(0).value = false;
        entries.get(5).value = 0x00FF00;
        screen.saveAll(false);
        assertEquals(List.of(false, 0x00FF00), List.of(WeatheringConfig.get().showDirt, WeatheringConfig.get().customBloodColor));
        // 65280 is 0x00FF00, and the closing } after it shows that customBloodColor is written
        // last.
        assertTrue(file().contains("\"showDirt\":false,") && file().contains(":65280}"));
    }
}
