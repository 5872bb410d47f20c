// Stand-in for Minecraft's in-game HUD: counts ticks, draws the hotbar, then one heart per two points of max health.
package net.minecraft;

public class class_329 {
    private static final class_2960 WIDGETS = class_2960.method_12829("minecraft:textures/gui/widgets.png");
    private static final class_2960 ICONS = class_2960.method_12829("minecraft:textures/gui/icons.png");
    private final class_310 field_2035;
    private int field_2042;
    private long field_2032;
    private float shownHealth;

    public class_329(class_310 client) {
        field_2035 = client;
    }

    void tick() {
        field_2042++;
    }

    public void method_1753(class_332 context, float tickDelta) {
        method_1759(tickDelta, context);
        class_746 player = field_2035.field_1724;
        float health = player.method_6032();
        // A drop in health makes the hearts jump for the next 20 ticks.
        if (health < shownHealth) {
            field_2032 = field_2042 + 20;
        }
        shownHealth = health;
        int left = context.method_51421() / 2 - 91;
        int top = context.method_51443() - 39;
        for (int heart = 0; heart * 2 < player.method_6063(); heart++) {
            method_37299(context, left + heart * 8, top, health >= heart * 2 + 2 ? 52 : health > heart * 2 ? 61 : 16);
        }
    }

    private void method_1759(float tickDelta, class_332 context) {
        context.method_25302(WIDGETS, context.method_51421() / 2 - 91, context.method_51443() - 22, 0, 0, 182, 22);
    }

    private void method_37299(class_332 context, int x, int y, int u) {
        context.method_25302(ICONS, x, y, u, 0, 9, 9);
    }
}
