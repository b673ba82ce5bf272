/*
 * Stand-in for Cobblemon's PokemonProperties: a species and a level that make or fill a Pokemon.
 */
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class PokemonProperties {
    public String species;
    public int level = 1;

    public void apply(Pokemon pokemon) {
        pokemon.species = species;
        pokemon.level = level;
    }

    public void roll(Pokemon pokemon, ServerPlayer player) {
        pokemon.shiny = Math.random() < 1 / 8192.0;
    }

    public Pokemon create() {
        Pokemon pokemon = new Pokemon();
        apply(pokemon);
        pokemon.initialize();
        roll(pokemon, null);
        return pokemon;
    }
}
