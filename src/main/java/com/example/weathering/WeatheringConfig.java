/*
 * Loads, caches and saves the mod's settings as pretty-printed JSON in skin_weathering.json under
 * the Fabric config directory. The first get() call runs load(), which parses the file or builds
 * defaults when the file is absent, unreadable or parses to null. Later calls return the same
 * cached object.
 */
package com.example.weathering;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;

public class WeatheringConfig {
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "skin_weathering.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean showDirt = true;
    public boolean showBlood = true;
    public float dirtAccumulationRate = 1.0f;
    public boolean useAdaptiveDirt = true;
    public boolean useAdaptiveBlood = true;
    public int customBloodColor = 0xA60707;

    private static WeatheringConfig instance;

    /**
     * Lazily creates the one shared instance; edits to its public fields reach disk only after
     * save() is called.
     */
    public static WeatheringConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static WeatheringConfig load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                WeatheringConfig loaded = GSON.fromJson(reader, WeatheringConfig.class);
                if (loaded != null) return loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed parse falls through to the defaults here, and the save that follows overwrites
        // the unreadable file with them.
        WeatheringConfig newConfig = new WeatheringConfig();
        newConfig.save();
        return newConfig;
    }

    public void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
