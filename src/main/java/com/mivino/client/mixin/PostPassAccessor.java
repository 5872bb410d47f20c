/*
 * Gives read access to class_283's private field_1540, returning its class_280 value through a
 * generated getter.
 */
package com.mivino.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_280;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_283.class)
public interface PostPassAccessor {
	@Accessor("field_1540")
	class_280 lastHeartHpWarning$getEffect();
}
