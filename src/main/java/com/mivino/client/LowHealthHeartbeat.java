/*
 * Plays a repeating heartbeat sound while health is under the configured threshold, checking at
 * the end of each client tick. nextHeartbeatTick holds the game time of the next allowed beat. Any
 * failed check resets it to 0, so the first beat plays at once when the conditions hold again.
 */
package com.mivino.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public final class LowHealthHeartbeat {
    private static long nextHeartbeatTick;

    private LowHealthHeartbeat() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(LowHealthHeartbeat::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null || client.method_1493()) {
            nextHeartbeatTick = 0L;
            return;
        }

        if (client.field_1755 != null || client.field_1724.method_29504()) {
            nextHeartbeatTick = 0L;
            return;
        }

        float intensity = OverlayRenderer.getLowHealthIntensity(client.field_1724);
        if (intensity <= 0.0f) {
            nextHeartbeatTick = 0L;
            return;
        }

        LastHeartConfig config = LastHeartConfig.get();
        if (!config.heartbeatEnabled) {
            nextHeartbeatTick = 0L;
            return;
        }

        long gameTime = client.field_1687.method_8510();
        // Until game time reaches nextHeartbeatTick, the current interval has not passed; at most
        // one beat plays per tick, with no catch-up.
        if (gameTime < nextHeartbeatTick) {
            return;
        }

        client.method_1483().method_4873(
                class_1109.method_4757(
                        class_3417.field_38068,
                        1.0f,
                        config.heartbeatVolume
                )
        );

        // Interval shrinks from the slow to the fast value as health drops
        int intervalTicks = Math.max(
                config.heartbeatFastIntervalTicks,
                Math.round(config.heartbeatSlowIntervalTicks - (intensity * (config.heartbeatSlowIntervalTicks - config.heartbeatFastIntervalTicks)))
        );
        // Example: slow 24, fast 8 and intensity 0.5 give round(24 - 0.5 * 16) = 16 ticks until
        // the next beat; Math.max keeps the gap at no less than the fast value.
        nextHeartbeatTick = gameTime + intervalTicks;
    }
}
