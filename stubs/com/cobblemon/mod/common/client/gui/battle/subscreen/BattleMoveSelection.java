/*
 * Stand-in for Cobblemon's battle move selection screen: its MoveTile builds throwaway Pokemon
 * with PokemonProperties.create() five times to fill its tooltip.
 */
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import java.util.List;

/**
 * Reads species and level from the arguments, prints a created Pokemon's moveset, then a tooltip
 * whose five lines each create a new Pokemon.
 */
public class BattleMoveSelection {
    public static void main(String[] args) {
        PokemonProperties properties = new PokemonProperties();
        properties.species = args[0];
        properties.level = Integer.parseInt(args[1]);
        System.out.println("battler moveset: " + properties.create().moveset);
        new MoveTile(properties).renderTooltipAtPosition().forEach(System.out::println);
    }

    public static class MoveTile {
        private final PokemonProperties properties;

        public MoveTile(PokemonProperties properties) {
            this.properties = properties;
        }

        public List<String> renderTooltipAtPosition() {
            return List.of(
                "name: " + getPlayerPokemonName(),
                "level: " + properties.create().level,
                "types: " + getCurrentFormTypes(),
                "crit: " + getCritChancePercentage() + "%",
                "moveset: " + properties.create().moveset);
        }

        public String getCurrentFormTypes() {
            return properties.create().species;
        }

        public String getPlayerPokemonName() {
            return properties.create().species;
        }

        public float getCritChancePercentage() {
            return properties.create().level < 50 ? 4.17F : 12.5F;
        }
    }
}
