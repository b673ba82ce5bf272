/*
 * Builds a throwaway Pokemon from the given properties, running each construction step while
 * PreviewScope marks it.
 */
package me.valdator.battleextrasfix;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

public final class PreviewPokemonFactory {
    private PreviewPokemonFactory() {
    }

    public static Pokemon create(PokemonProperties properties) {
        Pokemon preview = new Pokemon();
        // The scope covers apply, initialize and roll, so default moveset selection is skipped
        // during all three.
        return PreviewScope.with(preview, () -> {
            properties.apply(preview);
            preview.initialize();
            properties.roll(preview, null);
            return preview;
        });
    }
}
