// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public interface ConfigCategory {
    class_2561 getCategoryKey();

    List<Object> getEntries();

    ConfigCategory addEntry(AbstractConfigListEntry<?> entry);

    /**
     * Keeps only a name and its entries; Cloth Config's category also takes a background and a
     * description.
     */
    class Impl implements ConfigCategory {
        private final class_2561 name;
        private final List<Object> entries = new ArrayList<>();

        public Impl(class_2561 name) { this.name = name; }

        @Override public class_2561 getCategoryKey() { return name; }
        @Override public List<Object> getEntries() { return entries; }
        @Override public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) { entries.add(entry); return this; }
    }
}
