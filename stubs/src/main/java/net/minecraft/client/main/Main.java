// Stand-in for the game's start: a player at 20/20 in a world, playing the commands read from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class Main {
    /**
     * Minecraft's main parses its launch options and starts the game; this stub ignores args and
     * replays commands read from standard input.
     */
    public static void main(String[] args) throws IOException {
        // In Minecraft the player and world are created on joining a world, not assigned right
        // after the client is built.
        class_310 client = new class_310();
        client.field_1724 = new class_746(20.0f, 20.0f);
        client.field_1687 = new class_638();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = (line.trim() + " ").split(" ", 2);
            try {
                run(client, words[0], words[1].trim());
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line + "': " + e);
            }
        }
    }

    private static void run(class_310 client, String command, String argument) {
        switch (command) {
            case "health" -> {
                String[] values = (argument + " " + client.field_1724.method_6063()).split(" ");
                client.field_1724.setHealth(Float.parseFloat(values[0]), Float.parseFloat(values[1]));
            }
            case "tick" -> {
                for (int tick = argument.isEmpty() ? 1 : Integer.parseInt(argument); tick > 0; tick--) {
                    tick(client);
                }
            }
            case "pause", "resume" -> client.setPaused(command.equals("pause"));
            case "config" -> {
                ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
                client.field_1755 = api.getModConfigScreenFactory().create(client.field_1755);
                ((ClothConfigScreen) client.field_1755).categories.forEach(category -> category.entries.forEach(entry -> System.out.println(category.name + " | " + entry.name + " | " + entry.getText())));
            }
            case "set" -> {
                String[] pair = argument.split("=");
                AbstractConfigListEntry<?> entry = ((ClothConfigScreen) client.field_1755).categories.stream().flatMap(category -> category.entries.stream())
                        .filter(candidate -> candidate.name.toString().equals(pair[0])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no entry named " + pair[0]));
                entry.set(pair[1]);
                System.out.println(entry.name + " | " + entry.getText());
            }
            case "save" -> ((ClothConfigScreen) client.field_1755).save();
            case "close" -> ((ClothConfigScreen) client.field_1755).close();
            case "" -> { }
            default -> System.out.println("Unknown command: " + command);
        }
    }

    private static void tick(class_310 client) {
        client.method_1483().played.clear();
        List<String> vignette = new ArrayList<>();
        List<String> hearts = new ArrayList<>();
        for (class_332.Draw draw : client.tick().draws) {
            String texture = draw.texture().toString();
            if (texture.endsWith("icons.png")) {
                hearts.add("(" + draw.x() + "," + draw.y() + ")");
            } else if (!texture.startsWith("minecraft:")) {
                vignette.add(String.format("%.3f", draw.color()[3]));
            }
        }
        System.out.printf("tick %d: sounds=%s post=%s vignette alpha=%s hearts=%s%n", client.field_1687.method_8510(),
                client.method_1483().played, client.field_1773.method_3183(), vignette, hearts);
    }
}
