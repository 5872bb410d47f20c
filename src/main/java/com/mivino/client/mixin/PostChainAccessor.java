/*
 * Gives read access to class_279's private field_1497, a list of class_283 entries, through a
 * generated getter carrying the mod prefix.
 */
package com.mivino.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_279.class)
public interface PostChainAccessor {
	@Accessor("field_1497")
	List<class_283> lastHeartHpWarning$getPasses();
}
