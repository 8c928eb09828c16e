package com.seldatro.cobblemonevuncapper.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor exposing the chat component's list of trimmed display lines, read-only by convention
 * through this getter.
 */
@Mixin(class_338.class)
public interface ChatComponentAccessor {
    @Accessor("trimmedMessages")
    List<class_303.class_7590> cobblemonevuncapper$getTrimmedMessages();
}
