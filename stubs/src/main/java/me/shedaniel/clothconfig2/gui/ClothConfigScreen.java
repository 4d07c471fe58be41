// Stand-in for Cloth Config's ClothConfigScreen: saving hands each value to its consumer, then runs the runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 implements ConfigBuilder {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable savingRunnable = () -> {};

    public ClothConfigScreen() { super(null); }

    /**
     * The parent is ignored here; Cloth Config's builder hands it to the screen it builds.
     */
    @Override public ConfigBuilder setParentScreen(class_437 parent) { return this; }
    @Override public ConfigBuilder setTitle(class_2561 title) { field_22785 = title; return this; }
    @Override public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    /**
     * Returns this same object, whereas Cloth Config's builder creates a separate screen.
     */
    @Override public class_437 build() { return this; }

    @Override
    public ConfigCategory getOrCreateCategory(class_2561 name) {
        for (ConfigCategory category : categories) {
            if (category.getCategoryKey().method_10851().equals(name.method_10851())) return category;
        }
        categories.add(new ConfigCategory.Impl(name));
        return categories.get(categories.size() - 1);
    }

    public List<ConfigCategory> getCategories() { return categories; }

    /**
     * openOtherScreens is ignored here; in Cloth Config, true may then switch to the parent
     * screen.
     */
    public void saveAll(boolean openOtherScreens) {
        categories.forEach(category -> category.getEntries().forEach(entry -> ((AbstractConfigListEntry<?>) entry).save()));
        savingRunnable.run();
    }
}
