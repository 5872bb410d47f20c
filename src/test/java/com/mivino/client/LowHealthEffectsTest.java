/*
 * Checks each low-health effect through GameTest's client at set health values out of 20: the
 * vignette draws, the heart shake, the desaturation post effect and the heartbeat sound. The
 * config is reset to its defaults before each test. post reads the renderer's post effect after
 * one tick, and hearts takes the positions of a frame's last ten draws.
 */
package com.mivino.client;

import static com.mivino.client.GameTest.CLIENT;
import static com.mivino.client.GameTest.beats;
import static com.mivino.client.GameTest.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivino.client.mixin.GameRendererInvoker;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LowHealthEffectsTest {
    private static final String DESATURATE = "minecraft:shaders/post/desaturate.json";
    private static final String INVERT = "minecraft:shaders/post/invert.json";

    @BeforeEach
    void resetGame() throws IllegalAccessException {
        GameTest.reset();
    }

    private static String post(float health) {
        frame(health);
        // String.valueOf makes the absence of a post effect read as "null".
        return String.valueOf(CLIENT.field_1773.method_3183());
    }

    private static List<String> hearts(class_332 frame) {
        // The last ten draws are taken as the hearts, each as "x,y", so a shake shows up as a
        // change in the list.
        return frame.draws.stream().skip(frame.draws.size() - 10).map(draw -> draw.x() + "," + draw.y()).toList();
    }

    @Test
    void vignetteIsDrawnTwiceInRedBehindTheHotbarOnlyWhileWarning() {
        List<class_332.Draw> draws = frame(3.0f).draws;
        // The first two draws are the vignette, in red with an alpha between 0 and 0.55.
        for (class_332.Draw vignette : draws.subList(0, 2)) {
            assertEquals("last-heart-hp-warning:textures/misc/low_health_vignette.png", vignette.texture().toString());
            assertTrue(Arrays.toString(vignette.color()).startsWith("[1.0, 0.0, 0.0, "));
            assertTrue(vignette.color()[3] > 0.0f && vignette.color()[3] <= 0.55f);
        }
        // The hotbar comes third at full white, so the vignette lies behind it.
        assertEquals("minecraft:textures/gui/widgets.png [1.0, 1.0, 1.0, 1.0]", draws.get(2).texture() + " " + Arrays.toString(draws.get(2).color()));
        assertNotEquals(draws.get(1).color()[3], frame(3.0f).draws.get(1).color()[3], "the alpha pulses");
        LastHeartConfig.get().vignetteIntensity = 2.0f;
        // Doubling the intensity at 0.5 health still stops at the 0.55 alpha cap.
        assertEquals(0.55f, frame(0.5f).draws.get(1).color()[3]);

        // Eleven draws with no warning and thirteen with the two vignette draws: 7.0 is exactly
        // 0.35 of 20 and gives no warning, 6.9 warns, and 0 health gives none.
        assertEquals(11, frame(20.0f).draws.size());
        assertEquals(11, frame(7.0f).draws.size());
        assertEquals(13, frame(6.9f).draws.size());
        assertEquals(11, frame(0.0f).draws.size());
        CLIENT.field_1755 = new class_437();
        // An open screen turns the vignette off even at low health.
        assertEquals(11, frame(3.0f).draws.size());
    }

    @Test
    void heartsShakeAtLowHealthAndForAShortTimeAfterDamage() {
        List<String> still = hearts(frame(20.0f));
        // Dropping from 20 to 19 counts as damage, so the hearts move on some tick within the next
        // ten.
        assertTrue(IntStream.range(0, 10).anyMatch(tick -> !hearts(frame(19.0f)).equals(still)), "shaken after damage");
        // Fifteen silent ticks at 19 let the damage shake run out, and 19 is above the threshold,
        // so no beat plays.
        beats(19.0f, 15, 0.0f);
        assertEquals(still, hearts(frame(19.0f)));
        assertTrue(IntStream.range(0, 10).anyMatch(tick -> !hearts(frame(3.0f)).equals(still)), "shaken at low health");
        LastHeartConfig.get().heartShakeEnabled = false;
        IntStream.range(0, 10).forEach(tick -> assertEquals(still, hearts(frame(3.0f))));
    }

    @Test
    void desaturationFollowsLowHealthAndStopsWhenItShould() {
        float intensity = OverlayRenderer.getLowHealthIntensity(new class_746(3.0f, 20.0f));
        // The first pass carries Saturation = 1 - intensity × 0.85, the default strength; the copy
        // pass has no uniforms.
        assertEquals(DESATURATE + " [{Saturation=" + (1.0f - intensity * 0.85f) + "}, {}]", post(3.0f));
        CLIENT.setPaused(true);
        assertEquals("null", post(3.0f));
        CLIENT.setPaused(false);
        // One warning tick puts desaturation back before the check at 0 health.
        post(3.0f);
        assertEquals("null", post(0.0f));
        post(3.0f);
        assertEquals("null", post(20.0f));
        LastHeartConfig.get().desaturationStrength = 2.0f;
        // At a strength of 2, 1 - 2 × intensity is already negative at the 4/7 reached at 3
        // health, so the 0.0 expected at 1 health shows that the saturation is clamped at zero.
        assertEquals(DESATURATE + " [{Saturation=0.0}, {}]", post(1.0f));
    }

    @Test
    void postEffectOfAnotherSourceIsLeftAlone() {
        // The invoker loads an effect the way another source would, so the mod has an effect it
        // does not own.
        GameRendererInvoker renderer = (GameRendererInvoker) CLIENT.field_1773;
        renderer.lastHeartHpWarning$loadEffect(class_2960.method_12829(INVERT));
        post(3.0f);
        // Leaving low health removes only the mod's own effect, so invert stays.
        assertEquals(INVERT + " [{}]", post(20.0f));
        CLIENT.field_1773.method_3207();
        // Once the renderer is cleared, desaturation can load again.
        assertTrue(post(3.0f).startsWith(DESATURATE));
        // Invert loaded during the warning takes the desaturation's place and also outlives the
        // recovery.
        renderer.lastHeartHpWarning$loadEffect(class_2960.method_12829(INVERT));
        post(3.0f);
        assertEquals(INVERT + " [{}]", post(20.0f));
    }

    @Test
    void heartbeatBeatsFasterAsHealthDropsWithinTheFastAndSlowIntervals() {
        // At 3/20 the intensity is 4/7: a beat every round(24 - 4/7 * 16) = 15 ticks, the first at once.
        assertEquals(List.of(0, 15, 30, 45), beats(3.0f, 50, 1.0f));
        assertEquals(List.of(), beats(20.0f, 30, 1.0f));
        CLIENT.setPaused(true);
        // No beat plays while the game is paused, even at low health.
        assertEquals(List.of(), beats(3.0f, 30, 1.0f));
        CLIENT.setPaused(false);
        LastHeartConfig.get().heartbeatSlowIntervalTicks = 10;
        LastHeartConfig.get().heartbeatFastIntervalTicks = 30;
        // With the bounds swapped, health near zero still beats every 30 ticks, the value set as
        // the fast interval, so there are two beats in 40 ticks.
        assertEquals(List.of(0, 30), beats(0.1f, 40, 1.0f));
    }
}
