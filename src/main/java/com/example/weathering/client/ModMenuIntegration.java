/*
 * Builds the settings screen for this mod on request and saves what the user changes. Each call of
 * the returned factory creates a fresh screen with one category whose six entries are prefilled
 * from the instance returned by WeatheringConfig.get(). Each entry's save consumer writes its
 * value back into that same instance. The saving runnable then calls save on it, so edited values
 * land on the config object first and are persisted afterwards. The default passed to each entry
 * is the value the entry's reset restores, not the value the config starts with.
 */
package com.example.weathering.client;

import com.example.weathering.WeatheringConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

/**
 * Registered as a ModMenuApi implementation; only the config screen factory is provided.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs each time the screen is opened, so the values shown are read from the
        // config at that moment rather than when the factory was created.
        return parent -> {
            // The parent screen is kept so closing this screen returns to it.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43471("text.skin_weathering.title"));

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            // All six entries go into this single category and appear in the order they are added
            // below.
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("text.skin_weathering.category.general"));

            // Every save consumer and the saving runnable capture this one instance, so all edits
            // and the later save act on the same object.
            WeatheringConfig config = WeatheringConfig.get();

            // Show Dirt
            general.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showDirt"),
                            config.showDirt)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> config.showDirt = newValue)
                    .build());

            // Show Blood
            general.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showBlood"),
                            config.showBlood)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> config.showBlood = newValue)
                    .build());

            // Dirt Accumulation Rate
            general.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtAccumulationRate"),
                            config.dirtAccumulationRate)
                    .setDefaultValue(1.0f)
                    .setSaveConsumer(newValue -> config.dirtAccumulationRate = newValue)
                    .build());

            // Adaptive Dirt
            general.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.useAdaptiveDirt"),
                            config.useAdaptiveDirt)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("text.skin_weathering.option.useAdaptiveDirt.tooltip"))
                    .setSaveConsumer(newValue -> config.useAdaptiveDirt = newValue)
                    .build());
                    
            // Adaptive Blood
            general.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.useAdaptiveBlood"),
                            config.useAdaptiveBlood)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43471("text.skin_weathering.option.useAdaptiveBlood.tooltip"))
                    .setSaveConsumer(newValue -> config.useAdaptiveBlood = newValue)
                    .build());

            // Blood Color
            general.addEntry(entryBuilder.startColorField(
                            class_2561.method_43471("text.skin_weathering.option.customBloodColor"),
                            config.customBloodColor)
                    .setDefaultValue(0xA60707)
                    .setSaveConsumer(newValue -> config.customBloodColor = newValue)
                    .build());

            // config::save is bound to the captured instance, so it persists the values the
            // consumers just wrote into it.
            builder.setSavingRunnable(config::save);
            // A new screen is built on every call; nothing is cached between openings.
            return builder.build();
        };
    }
}
