/*
 * Holds the mod's client settings as public fields, read from a pretty-printed JSON file in the
 * Fabric config directory and shared through get(), which loads them on first use. The effects,
 * the Mod Menu screen and the tests all read and write that one shared object. load() builds a new
 * object on each call, so code that changes the shared fields must call save() itself to keep them
 * in the file.
 */
package com.mivino.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivino.LastHeartHPWarning;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class LastHeartConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until the first get(); load() never assigns it, so reading the file again leaves the
     * shared settings unchanged.
     */
    private static LastHeartConfig instance;

    public float lowHealthThreshold = 0.35f;
    public float vignetteIntensity = 1.0f;
    public float vignettePulseSpeed = 0.5f;
    public boolean desaturationEnabled = true;
    public float desaturationStrength = 0.85f;
    public boolean heartShakeEnabled = true;
    public float heartShakeStrength = 1.5f;
    public boolean heartbeatEnabled = true;
    public float heartbeatVolume = 1.0f;
    /**
     * Beat spacing in ticks at the two ends of the warning range: with 24 and 8, 3 of 20 health
     * beats every 15 ticks.
     */
    public int heartbeatSlowIntervalTicks = 24;
    public int heartbeatFastIntervalTicks = 8;

    public static LastHeartConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    // Keys missing from the file keep their defaults; a malformed file is left alone and gives the defaults.
    static LastHeartConfig load() {
        Path path = path();
        if (Files.notExists(path)) {
            LastHeartConfig defaults = new LastHeartConfig();
            // Writing the defaults here means a file exists after the first client start, which
            // GameTest reads back.
            defaults.save();
            return defaults;
        }
        try {
            // Gson starts from the no-argument constructor, so absent keys keep these defaults; an
            // empty file gives null, which requireNonNull turns into an exception caught below.
            return Objects.requireNonNull(GSON.fromJson(Files.readString(path), LastHeartConfig.class));
        } catch (IOException | RuntimeException e) {
            LastHeartHPWarning.LOGGER.warn("Could not read {}, using the defaults: {}", path, e.toString());
            // The unreadable file is not overwritten, so a hand edit survives until the next
            // save().
            return new LastHeartConfig();
        }
    }

    public void save() {
        Path path = path();
        try {
            // Creates the config directory first so that the first save works on a fresh game
            // directory; a failure is only logged and the fields stay as they are.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(this));
        } catch (IOException e) {
            LastHeartHPWarning.LOGGER.warn("Could not save {}: {}", path, e.toString());
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(LastHeartHPWarning.MOD_ID + ".json");
    }
}
