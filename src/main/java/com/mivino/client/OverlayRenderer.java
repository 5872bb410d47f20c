/*
 * Supplies the low-health intensity that render, LowHealthDesaturation and LowHealthHeartbeat
 * share, and draws a pulsing red vignette from it. getLowHealthIntensity maps health below the
 * threshold to a value from 0 to 1. render turns that value into a sine-pulsed alpha and draws the
 * vignette texture twice. register is empty, so drawing happens only when render is called.
 */
package com.mivino.client;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class OverlayRenderer {
    private static final class_2960 VIGNETTE = Objects.requireNonNull(
            class_2960.method_12829("last-heart-hp-warning:textures/misc/low_health_vignette.png")
    );

    /**
     * Upper bound on the main pass alpha, whatever strength is configured.
     */
    private static final float MAX_VIGNETTE_ALPHA = 0.55f;
    /**
     * Fraction of each screen dimension by which the feather pass extends past every edge; on a
     * screen 1920 wide that is 115 pixels per side.
     */
    private static final float FEATHER_SCALE = 0.06f;
    private static final float FEATHER_ALPHA = 0.45f;

    public static void register() {
    }

    public static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        class_746 player = client.field_1724;

        if (client.field_1755 != null || player.method_29504()) {
            return;
        }

        LastHeartConfig config = LastHeartConfig.get();
        float intensity = getLowHealthIntensity(player);
        if (intensity <= 0.0f) {
            return;
        }

        // Adding tickDelta keeps the pulse smooth between ticks. Example: with intensity 1 and
        // strength 1, the pulse moves alpha between 0.35 and 0.65, which is clipped to 0.55 near
        // the top.
        float time = client.field_1687.method_8510() + tickDelta;
        float pulse = ((float) Math.sin(time * config.vignettePulseSpeed) * 0.5f) + 0.5f;
        float alpha = Math.min(MAX_VIGNETTE_ALPHA, intensity * config.vignetteIntensity * (0.35f + pulse * 0.30f));

        int width = context.method_51421();
        int height = context.method_51443();
        int featherX = Math.round(width * FEATHER_SCALE);
        int featherY = Math.round(height * FEATHER_SCALE);

        // Fainter, enlarged pass behind the main vignette to soften its edge
        context.method_51422(1.0f, 0.0f, 0.0f, alpha * FEATHER_ALPHA);
        // The draw area and texture size both grow by twice the feather, so the whole texture
        // stretches across the enlarged area.
        context.method_25291(
                VIGNETTE,
                -featherX,
                -featherY,
                -91,
                0.0f,
                0.0f,
                width + featherX * 2,
                height + featherY * 2,
                width + featherX * 2,
                height + featherY * 2
        );
        context.method_51422(1.0f, 0.0f, 0.0f, alpha);
        context.method_25291(
                VIGNETTE,
                0,
                0,
                -90,
                0.0f,
                0.0f,
                width,
                height,
                width,
                height
        );
        // Restores the color arguments to 1, 1, 1, 1 after the red-tinted draws so later drawing
        // through this context is not tinted.
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Returns 0 above the threshold and rises linearly to 1 at zero health; for example, threshold
     * 0.35 and ratio 0.175 give 1 - 0.5 = 0.5. A non-positive maxHealth returns 0 instead of
     * dividing by it.
     */
    public static float getLowHealthIntensity(class_746 player) {
        LastHeartConfig config = LastHeartConfig.get();

        float maxHealth = player.method_6063();
        if (maxHealth <= 0.0f) {
            return 0.0f;
        }

        float percent = player.method_6032() / maxHealth;
        if (percent > config.lowHealthThreshold) {
            return 0.0f;
        }

        return 1.0f - (percent / config.lowHealthThreshold);
    }

    /**
     * Sums two waves of different frequency with seed-shifted phases, weighted 0.65 and 0.35, so
     * the offset never exceeds intensity * strength in size, and different seeds give different
     * motion.
     */
    public static float getShakeOffset(float time, float intensity, float strength, float seed) {
        if (strength <= 0.0f || intensity <= 0.0f) {
            return 0.0f;
        }

        float amplitude = intensity * strength;
        return (float) (
                Math.sin((time * 1.7f) + seed * 11.0f) * amplitude * 0.65f
                        + Math.cos((time * 2.3f) + seed * 7.0f) * amplitude * 0.35f
        );
    }
}
