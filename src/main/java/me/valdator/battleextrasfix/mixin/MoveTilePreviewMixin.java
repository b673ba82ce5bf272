/*
 * Routes Pokemon construction in the MoveTile tooltip methods through PreviewPokemonFactory, so
 * default moveset selection is skipped for those Pokemon. Remap is off, so the method and
 * descriptor strings must match runtime names exactly.
 */
package me.valdator.battleextrasfix.mixin;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.valdator.battleextrasfix.PreviewPokemonFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces {@code PokemonProperties.create()} in the move tile tooltip paths with
 * {@link PreviewPokemonFactory#create(PokemonProperties)}, which builds the Pokemon as a
 * disposable preview.
 */
@Pseudo
@Mixin(
    targets = "com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection$MoveTile",
    priority = 1500,
    remap = false
)
public abstract class MoveTilePreviewMixin {
    /**
     * With require and allow both set to 5, the match is fixed at exactly five create() calls over
     * the four methods, and any other count fails injection.
     */
    @Redirect(
        method = {"renderTooltipAtPosition", "getCurrentFormTypes", "getPlayerPokemonName", "getCritChancePercentage"},
        at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/api/pokemon/PokemonProperties;"
                + "create()Lcom/cobblemon/mod/common/pokemon/Pokemon;",
            remap = false
        ),
        require = 5,
        expect = 5,
        allow = 5,
        remap = false
    )
    private Pokemon valdator$safePreview(PokemonProperties properties) {
        // The receiver of the replaced create() call arrives here as the parameter.
        return PreviewPokemonFactory.create(properties);
    }
}
