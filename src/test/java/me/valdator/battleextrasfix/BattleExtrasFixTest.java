/*
 * Tests the tooltip job through the loader stand-in, and PreviewScope's rules.
 */
package me.valdator.battleextrasfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.loader.Knot;
import org.junit.Test;

public class BattleExtrasFixTest {
    @Test
    public void tooltipPokemonSkipDefaultMovesetAndTheBattlerDoesNot() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush, so each println reaches the buffer before the comparison.
        System.setOut(new PrintStream(out, true));
        // The test expects one "default moveset" line, from the battler's create(), and moveset []
        // in the tooltip: the tooltip's five create() calls must skip default moveset selection.
        // Crit is 4.17 because level 12 is under 50.
        Knot.main(new String[] {"pikachu", "12"});
        System.setOut(stdout);
        assertEquals("default moveset for pikachu\nbattler moveset: [tackle]\nname: pikachu\nlevel: 12\n"
            + "types: pikachu\ncrit: 4.17%\nmoveset: []\n", out.toString());
    }

    @Test
    public void scopeMarksOnlyItsTargetOnItsThreadUntilTheOutermostCallEnds() {
        Object target = new Object();
        PreviewScope.with(target, () -> {
            // An inner call on the same target returns first, and the mark must survive it.
            PreviewScope.with(target, () -> null);
            assertTrue(PreviewScope.contains(target));
            assertFalse(PreviewScope.contains(new Object()));
            // supplyAsync runs the check on another thread, where the mark must not show.
            assertFalse(CompletableFuture.supplyAsync(() -> PreviewScope.contains(target)).join());
            return null;
        });
        assertFalse(PreviewScope.contains(target));
        // A throwing body must pass its exception on and still clear the mark.
        assertThrows(IllegalStateException.class, () -> PreviewScope.with(target, () -> {
            throw new IllegalStateException();
        }));
        assertFalse(PreviewScope.contains(target));
        assertThrows(NullPointerException.class, () -> PreviewScope.with(null, () -> null));
    }
}
