/*
 * Hooks into class_329 to draw the OverlayRenderer overlay ahead of method_1759, and to shift the
 * x and y arguments of every method_25302 call inside method_37299. The shake amount is the larger
 * of OverlayRenderer's low-health intensity and a damage intensity, which comes from how far
 * field_2032 lies ahead of the tick counter field_2042. The config flag can switch the shake off
 * entirely.
 */
package com.mivino.client.mixin;

import com.mivino.client.LastHeartConfig;
import com.mivino.client.OverlayRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiMixin {
	@Shadow @Final private class_310 field_2035;
	@Shadow private int field_2042;
	@Shadow private long field_2032;

	@Unique
	private float lastHeartHpWarning$getHeartShake(float positionSeed, float axisSeed) {
		LastHeartConfig config = LastHeartConfig.get();
		class_746 player = this.field_2035.field_1724;
		// Returns no offset when shaking is disabled or there is no player, so the drawn
		// coordinates stay unchanged.
		if (!config.heartShakeEnabled || player == null) {
			return 0.0F;
		}

		float intensity = Math.max(OverlayRenderer.getLowHealthIntensity(player), this.lastHeartHpWarning$getDamageShakeIntensity());
		if (intensity <= 0.0F) {
			return 0.0F;
		}

		float time = this.field_2042;
		return OverlayRenderer.getShakeOffset(time + positionSeed, intensity, config.heartShakeStrength, axisSeed);
	}

	@Unique
	private float lastHeartHpWarning$getDamageShakeIntensity() {
		long remainingTicks = this.field_2032 - this.field_2042;
		if (remainingTicks <= 0L) {
			return 0.0F;
		}

		// For example, field_2032 five ticks ahead of field_2042 gives 5 / 10 = 0.5. Ten or more
		// ticks ahead clamps to 1, and none ahead has already returned 0.
		return Math.min(1.0F, remainingTicks / 10.0F);
	}

	@Inject(
			method = "method_1753",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_1759(FLnet/minecraft/class_332;)V")
	)
	private void lastHeartHpWarning$renderOverlayBehindHotbar(class_332 guiGraphics, float tickDelta, CallbackInfo ci) {
		// Drawn just before method_1759 (the hotbar) is invoked, so the hotbar paints over the overlay.
		OverlayRenderer.render(guiGraphics, tickDelta);
	}

	@ModifyArgs(
			method = "method_37299",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25302(Lnet/minecraft/class_2960;IIIIII)V")
	)
	private void lastHeartHpWarning$shakeHeartBlit(Args args) {
		int x = args.get(1);
		int y = args.get(2);
		// Each axis seeds the shake with its own coordinate, so each position feeds a different
		// time into getShakeOffset. Horizontal movement is scaled to 35% of vertical.
		int shakenX = Math.round(x + this.lastHeartHpWarning$getHeartShake(x, x * 0.13F) * 0.35F);
		int shakenY = Math.round(y + this.lastHeartHpWarning$getHeartShake(y, y * 0.19F));
		args.set(1, shakenX);
		args.set(2, shakenY);
	}
}
