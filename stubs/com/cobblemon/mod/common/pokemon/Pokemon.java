/*
 * Stand-in for Cobblemon's Pokemon, with the default moveset selection that previews skip.
 */
package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.List;

public class Pokemon {
    public String species;
    public int level = 1;
    public boolean shiny;
    public final List<String> moveset = new ArrayList<>();

    public Pokemon initialize() {
        if (moveset.isEmpty()) {
            initializeMovesetFromDefault();
        }
        return this;
    }

    public void initializeMovesetFromDefault() {
        moveset.add("tackle");
        System.out.println("default moveset for " + species);
    }
}
