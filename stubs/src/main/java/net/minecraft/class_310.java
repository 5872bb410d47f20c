// Stand-in for Minecraft's client: runs the main and client entrypoints, then ticks and renders HUD frames.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    private final class_329 hud = new class_329(this);
    private final class_1144 soundManager = new class_1144();
    private boolean paused;

    public class_310() {
        instance = this;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        field_1755 = paused ? new class_437() : null;
    }

    /**
     * Minecraft's tick returns nothing and draws the HUD in its render loop; this stub draws one
     * frame per tick, at partial tick 0.
     */
    public class_332 tick() {
        if (!paused) {
            field_1687.time++;
            hud.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        class_332 frame = new class_332();
        hud.method_1753(frame, 0.0f);
        return frame;
    }
}
