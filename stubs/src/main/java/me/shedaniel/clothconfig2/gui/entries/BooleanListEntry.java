// Stand-in for Cloth Config's BooleanListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    /**
     * Takes only a name and a value, unlike Cloth Config's constructor.
     */
    public BooleanListEntry(class_2561 fieldName, Boolean value) { super(fieldName, value); }
}
