// Stand-in for Cloth Config's ColorEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class ColorEntry extends AbstractConfigListEntry<Integer> {
    /**
     * Takes only a name and a value, unlike Cloth Config's constructor.
     */
    public ColorEntry(class_2561 fieldName, Integer value) { super(fieldName, value); }
}
