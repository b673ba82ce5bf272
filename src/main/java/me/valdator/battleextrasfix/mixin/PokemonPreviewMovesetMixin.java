/*
 * Cancels Pokemon.initializeMovesetFromDefault() at its head when the instance is marked by
 * PreviewScope on the current thread. Unmarked Pokemon run it unchanged.
 */
package me.valdator.battleextrasfix.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;

import me.valdator.battleextrasfix.PreviewScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips default moveset initialisation for Pokemon currently marked by {@link PreviewScope}.
 */
@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonPreviewMovesetMixin {
    @Inject(
        method = "initializeMovesetFromDefault()V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void valdator$skipPreviewOnly(CallbackInfo ci) {
        // At runtime this is the Pokemon instance, so the identity lookup matches the object
        // passed to PreviewScope.with.
        if (PreviewScope.contains(this)) {
            ci.cancel();
        }
    }
}
