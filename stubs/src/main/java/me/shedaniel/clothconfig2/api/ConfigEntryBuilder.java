// Stand-in for Cloth Config's entry builder: sliders keep within min..max, toggles take true or false.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Integer> startIntSlider(class_2561 name, int value, int min, int max) {
        return new AbstractConfigListEntry<>(name, value, text -> Math.max(min, Math.min(max, Integer.parseInt(text))));
    }

    public AbstractConfigListEntry<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new AbstractConfigListEntry<>(name, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("Not true or false: " + text);
        });
    }
}
