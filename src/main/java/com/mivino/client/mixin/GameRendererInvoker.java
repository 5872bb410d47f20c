/*
 * Lets client code cast a class_757 instance to this interface and call its method_3168 with a
 * class_2960 identifier.
 */
package com.mivino.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererInvoker {
	@Invoker("method_3168")
	void lastHeartHpWarning$loadEffect(class_2960 identifier);
}
