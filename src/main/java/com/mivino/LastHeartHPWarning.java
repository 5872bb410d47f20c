/*
 * Common mod entry point whose initialization only writes a fixed info message through the shared
 * LOGGER named by MOD_ID.
 */
package com.mivino;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LastHeartHPWarning implements ModInitializer {
	public static final String MOD_ID = "last-heart-hp-warning";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
