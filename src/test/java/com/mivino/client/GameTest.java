/*
 * Sets up one shared client with a player and a world, and drives it one tick at a time for the
 * mod's tests; LowHealthEffectsTest uses the same CLIENT, reset, frame and beats. The static block
 * deletes the config file before the client is created, so the file read afterwards is the one
 * written at client start. Before each test, reset copies the defaults into the live config and
 * plays quiet ticks at full health. The tests here cover the written defaults, the mixin on
 * MinecraftServer, the Mod Menu screen and reading the config file.
 */
package com.mivino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class GameTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("last-heart-hp-warning.json");
    static final class_310 CLIENT;
    static final String CONFIG_AT_START;

    static {
        try {
            // The file is deleted before the client exists; if creating the client did not write
            // it again, the read below throws and the whole class fails to initialize.
            Files.deleteIfExists(FILE);
            CLIENT = new class_310();
            CLIENT.field_1724 = new class_746(20.0f, 20.0f);
            CLIENT.field_1687 = new class_638();
            CONFIG_AT_START = Files.readString(FILE);
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new ExceptionInInitializerError(e);
        }
    }

    @BeforeEach
    void resetGame() throws IllegalAccessException {
        reset();
    }

    // Default settings, no screen, full health, and the effects of earlier tests worn off.
    static void reset() throws IllegalAccessException {
        // Copies each default into the existing object instead of replacing it, because get()
        // keeps returning that object and the running effects read from it.
        for (Field field : LastHeartConfig.class.getFields()) {
            field.set(LastHeartConfig.get(), field.get(new LastHeartConfig()));
        }
        CLIENT.setPaused(false);
        CLIENT.field_1773.method_3207();
        // Twenty-five quiet ticks at full health let damage shake from an earlier test wear off;
        // expecting volume 0.0 makes any heartbeat at full health fail the assertion.
        beats(20.0f, 25, 0.0f);
    }

    // One tick at the given health of 20; returns its HUD frame.
    static class_332 frame(float health) {
        CLIENT.field_1724.setHealth(health, 20.0f);
        // Cleared first so that played holds only the sounds of this one tick.
        CLIENT.method_1483().played.clear();
        return CLIENT.tick();
    }

    // Returns the ticks, of those played at the health, on which the heartbeat played at the volume.
    static List<Integer> beats(float health, int ticks, float volume) {
        List<Integer> beats = new ArrayList<>();
        for (int tick = 0; tick < ticks; tick++) {
            frame(health);
            if (!CLIENT.method_1483().played.isEmpty()) {
                // Any sound on a tick must be exactly one heartbeat: at volume 0.4 the list prints
                // "[minecraft:entity.warden.heartbeat 0.4]".
                assertEquals("[minecraft:entity.warden.heartbeat " + volume + "]", CLIENT.method_1483().played.toString());
                beats.add(tick);
            }
        }
        return beats;
    }

    @Test
    void clientStartWritesTheDefaultConfig() {
        // Compared as parsed JSON, so the pretty-printed layout of the file does not matter, only
        // the keys and values.
        assertEquals(JsonParser.parseString(new Gson().toJson(new LastHeartConfig())), JsonParser.parseString(CONFIG_AT_START));
    }

    @Test
    void exampleMixinAppliesWhenTheServerLoads() {
        // At least one method merged by Mixin shows that the class loader applied the mod's mixin
        // config; the call then runs the merged code.
        assertTrue(Arrays.stream(MinecraftServer.class.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)));
        new MinecraftServer().method_3735();
    }

    @Test
    void modMenuScreenKeepsSlidersInBoundsAndSavesIntoTheFileAndTheRunningEffects() {
        class_437 parent = new class_437();
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(parent);
        CLIENT.field_1755 = screen;
        // Categories keep the order in which the screen created them, so index 0 holds the
        // threshold and index 2 is the audio category.
        AbstractConfigListEntry<?> threshold = screen.categories.get(0).entries.get(0);
        AbstractConfigListEntry<?> volume = screen.categories.get(2).entries.get(1);
        assertEquals("Audio Heartbeat Volume (%) 100%", screen.categories.get(2).name + " " + volume.name + " " + volume.getText());
        // The slider tops out at 100, so 150 shows as 100%, and reset goes back to the default of
        // 35%.
        threshold.set("150");
        assertEquals("100%", threshold.getText().toString());
        threshold.reset();
        assertEquals("35%", threshold.getText().toString());
        threshold.set("50");
        volume.set("40");
        // Saving runs every entry's consumer and then the saving runnable, and then returns to the
        // parent screen.
        screen.save();
        assertSame(parent, CLIENT.field_1755);
        // load() reads the file again, so 0.5 here proves that the file was written.
        assertEquals(0.5f, LastHeartConfig.load().lowHealthThreshold);
        CLIENT.field_1755 = null;
        // 9 of 20 is 0.45, below the new 0.5 threshold but above the default 0.35, so a beat at
        // volume 0.4 on the first tick shows that the running effects picked up the save.
        assertEquals(List.of(0), beats(9.0f, 1, 0.4f));
    }

    @Test
    void missingKeysKeepTheirDefaultsAndAMalformedFileGivesTheDefaults() throws IOException {
        Files.writeString(FILE, "{\"heartbeatVolume\": 0.4}");
        assertEquals(0.4f, LastHeartConfig.load().heartbeatVolume);
        assertEquals(0.35f, LastHeartConfig.load().lowHealthThreshold);
        // Truncated JSON makes Gson throw, so load() gives a heartbeat volume of 1.0 instead of
        // the 0.4 written before.
        Files.writeString(FILE, "{\"heartbeatVolume\": ");
        assertEquals(1.0f, LastHeartConfig.load().heartbeatVolume);
    }
}
