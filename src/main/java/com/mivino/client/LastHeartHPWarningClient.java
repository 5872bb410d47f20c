/*
 * Client entry point that fetches the shared config first, then calls register on the overlay,
 * desaturation and heartbeat classes in that order.
 */
package com.mivino.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LastHeartHPWarningClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		LastHeartConfig.get();
		OverlayRenderer.register();
		LowHealthDesaturation.register();
		LowHealthHeartbeat.register();
	}
}
