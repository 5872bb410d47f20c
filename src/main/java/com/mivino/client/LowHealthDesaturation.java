/*
 * Applies a desaturation post effect at the end of each client tick while health is low. When the
 * effect is wanted and no other post effect is active, it loads the desaturate shader and records
 * ownership in loadedByMod. On each tick after that, it writes a Saturation uniform taken from the
 * shared intensity and the configured strength. Once any condition fails, disableIfOwned removes
 * the effect only if this class still owns it.
 */
package com.mivino.client;

import com.mivino.client.mixin.GameRendererInvoker;
import com.mivino.client.mixin.PostChainAccessor;
import com.mivino.client.mixin.PostPassAccessor;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_278;
import net.minecraft.class_279;
import net.minecraft.class_280;
import net.minecraft.class_283;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class LowHealthDesaturation {
    /**
     * Fails when the class loads if method_12829 returns null, so a null identifier never reaches
     * the effect loader.
     */
    private static final class_2960 DESATURATE_EFFECT = Objects.requireNonNull(
            class_2960.method_12829("minecraft:shaders/post/desaturate.json")
    );

    // True while the active post effect is the one this class loaded
    private static boolean loadedByMod;

    private LowHealthDesaturation() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(LowHealthDesaturation::onEndTick);
    }

    /**
     * Every early exit first releases an owned effect, so the shader does not stay on after health
     * recovers, a check fails or the toggle is turned off.
     */
    private static void onEndTick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null || client.method_1493()) {
            disableIfOwned(client);
            return;
        }
        if (client.field_1755 != null || client.field_1724.method_29504()) {
            disableIfOwned(client);
            return;
        }

        LastHeartConfig config = LastHeartConfig.get();
        if (!config.desaturationEnabled) {
            disableIfOwned(client);
            return;
        }

        float intensity = OverlayRenderer.getLowHealthIntensity(client.field_1724);
        if (intensity <= 0.0f) {
            disableIfOwned(client);
            return;
        }

        class_279 currentEffect = client.field_1773.method_3183();
        // If something has replaced or cleared the effect since the last tick, ownership is
        // dropped so the other effect is neither overwritten nor removed.
        if (loadedByMod && !isModEffect(currentEffect)) {
            loadedByMod = false;
        }
        // Leave post effects from other sources untouched
        if (currentEffect != null && !loadedByMod) {
            return;
        }

        // Ownership is confirmed by reading the active effect again after loading. A failed load
        // therefore leaves loadedByMod false, and the load is tried again on the next tick while
        // no other effect is active.
        if (!loadedByMod) {
            ((GameRendererInvoker) client.field_1773).lastHeartHpWarning$loadEffect(DESATURATE_EFFECT);
            loadedByMod = isModEffect(client.field_1773.method_3183());
        }

        if (!loadedByMod) {
            return;
        }

        // Example: intensity 0.5 with strength 0.85 gives 1 - 0.425 = 0.575; updateSaturation
        // clamps the result to the range 0 to 1.
        float saturation = 1.0f - intensity * config.desaturationStrength;
        updateSaturation(client.field_1773.method_3183(), saturation);
    }

    private static void disableIfOwned(class_310 client) {
        if (!loadedByMod) {
            return;
        }

        if (isModEffect(client.field_1773.method_3183())) {
            client.field_1773.method_3207();
        }
        loadedByMod = false;
    }

    /**
     * Ownership is matched by method_1260 ending in desaturate.json, so a desaturate effect loaded
     * by another source also counts as this class's.
     */
    private static boolean isModEffect(class_279 effect) {
        return effect != null && effect.method_1260().endsWith("desaturate.json");
    }

    private static void updateSaturation(class_279 effect, float saturation) {
        if (effect == null) {
            return;
        }

        float clampedSaturation = Math.max(0.0f, Math.min(1.0f, saturation));
        // Every pass in the chain gets the same value, and passes whose shader lacks a Saturation
        // uniform are skipped.
        for (class_283 pass : ((PostChainAccessor) effect).lastHeartHpWarning$getPasses()) {
            class_280 shader = ((PostPassAccessor) pass).lastHeartHpWarning$getEffect();
            class_278 uniform = shader.method_1275("Saturation");
            if (uniform != null) {
                uniform.method_1251(clampedSaturation);
            }
        }
    }
}
