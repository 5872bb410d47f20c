/*
 * Builds the Mod Menu settings screen for the shared LastHeartConfig instance with Cloth Config.
 * Each entry reads its starting value from the config, and its save consumer writes straight back
 * into that same object; the saving runnable then calls config.save. Fractional settings appear as
 * integer sliders: the value is multiplied by 100 (by 10 for shake strength) for display and
 * divided back on save, so one slider step fixes the stored precision.
 */
package com.mivino.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class LastHeartModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference serves as the ConfigScreenFactory, so each time the factory is
        // asked for a screen it builds a fresh one from the current config values.
        return this::createConfigScreen;
    }

    private class_437 createConfigScreen(class_437 parent) {
        // Every save consumer below captures this one object, so saving changes its fields
        // directly before config::save runs.
        LastHeartConfig config = LastHeartConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Last Heart HP Warning"))
                .setSavingRunnable(config::save);

        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

        // The threshold is a fraction of max health: 0.35 shows as 35, and a saved 40 becomes
        // 0.40. The slider floor of 5 keeps it above zero, which matters because
        // OverlayRenderer.getLowHealthIntensity divides by it.
        general.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Low Health Threshold (%)"),
                        Math.round(config.lowHealthThreshold * 100.0f),
                        5,
                        100
                )
                .setDefaultValue(35)
                .setTextGetter(value -> class_2561.method_43470(value + "%"))
                .setSaveConsumer(value -> config.lowHealthThreshold = value / 100.0f)
                .build());

        // Strength can go up to 2.0, but OverlayRenderer still caps the final vignette alpha at
        // MAX_VIGNETTE_ALPHA.
        general.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Vignette Strength (%)"),
                        Math.round(config.vignetteIntensity * 100.0f),
                        10,
                        200
                )
                .setDefaultValue(100)
                .setTextGetter(value -> class_2561.method_43470(value + "%"))
                .setSaveConsumer(value -> config.vignetteIntensity = value / 100.0f)
                .build());

        // Pulse speed multiplies game time inside the vignette's sine; a slider value of 50 stores
        // 0.5 and is shown as 0.50x.
        general.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Vignette Pulse Speed"),
                        Math.round(config.vignettePulseSpeed * 100.0f),
                        5,
                        300
                )
                .setDefaultValue(50)
                .setTextGetter(value -> class_2561.method_43470(String.format("%.2fx", value / 100.0f)))
                .setSaveConsumer(value -> config.vignettePulseSpeed = value / 100.0f)
                .build());

        general.addEntry(entries
                .startBooleanToggle(class_2561.method_43470("Low Health Desaturation"), config.desaturationEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.desaturationEnabled = value)
                .build());

        // LowHealthDesaturation sets saturation to 1 - intensity * strength, so a stored 0.85
        // leaves 15% saturation at full intensity.
        general.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Desaturation Strength (%)"),
                        Math.round(config.desaturationStrength * 100.0f),
                        0,
                        100
                )
                .setDefaultValue(85)
                .setTextGetter(value -> class_2561.method_43470(value + "%"))
                .setSaveConsumer(value -> config.desaturationStrength = value / 100.0f)
                .build());

        ConfigCategory visuals = builder.getOrCreateCategory(class_2561.method_43470("Visuals"));

        visuals.addEntry(entries
                .startBooleanToggle(class_2561.method_43470("Heart Shake"), config.heartShakeEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.heartShakeEnabled = value)
                .build());

        // Strength is kept in tenths: slider 15 saves 1.5 and is shown as 1.5, giving one decimal
        // of precision up to 8.0.
        visuals.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Heart Shake Strength"),
                        Math.round(config.heartShakeStrength * 10.0f),
                        0,
                        80
                )
                .setDefaultValue(15)
                .setTextGetter(value -> class_2561.method_43470(String.format("%.1f", value / 10.0f)))
                .setSaveConsumer(value -> config.heartShakeStrength = value / 10.0f)
                .build());

        ConfigCategory audio = builder.getOrCreateCategory(class_2561.method_43470("Audio"));

        audio.addEntry(entries
                .startBooleanToggle(class_2561.method_43470("Heartbeat Sound"), config.heartbeatEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> config.heartbeatEnabled = value)
                .build());

        // Stored as a fraction (150 becomes 1.5) and passed unchanged to the sound that
        // LowHealthHeartbeat creates.
        audio.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Heartbeat Volume (%)"),
                        Math.round(config.heartbeatVolume * 100.0f),
                        0,
                        150
                )
                .setDefaultValue(100)
                .setTextGetter(value -> class_2561.method_43470(value + "%"))
                .setSaveConsumer(value -> config.heartbeatVolume = value / 100.0f)
                .build());

        // Intervals are raw game ticks with no scaling. Slow is the gap near the threshold and
        // fast is the gap near zero health. The two ranges overlap, so slow can be set below fast;
        // in that case LowHealthHeartbeat's Math.max makes the fast value win.
        audio.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Heartbeat Slow Interval (ticks)"),
                        config.heartbeatSlowIntervalTicks,
                        6,
                        60
                )
                .setDefaultValue(24)
                .setSaveConsumer(value -> config.heartbeatSlowIntervalTicks = value)
                .build());

        // The minimum of 4 ticks also acts as the floor that LowHealthHeartbeat applies to every
        // computed interval.
        audio.addEntry(entries
                .startIntSlider(
                        class_2561.method_43470("Heartbeat Fast Interval (ticks)"),
                        config.heartbeatFastIntervalTicks,
                        4,
                        60
                )
                .setDefaultValue(8)
                .setSaveConsumer(value -> config.heartbeatFastIntervalTicks = value)
                .build());

        return builder.build();
    }
}
