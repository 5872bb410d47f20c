// Stand-in for Minecraft's draw context: a fixed scaled screen that records each textured draw with its shader colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Draw(class_2960 texture, int x, int y, float[] color) {}

    public final List<Draw> draws = new ArrayList<>();
    private float[] color = {1.0f, 1.0f, 1.0f, 1.0f};

    public int method_51421() {
        return 480;
    }

    public int method_51443() {
        return 270;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    /**
     * Records only the texture, position and colour and ignores every other argument, whereas
     * Minecraft draws the textured quad.
     */
    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draws.add(new Draw(texture, x, y, color));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        draws.add(new Draw(texture, x, y, color));
    }
}
