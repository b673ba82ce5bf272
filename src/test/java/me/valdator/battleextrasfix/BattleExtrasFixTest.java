/*
 * Tests PreviewScope's rules.
 */
package me.valdator.battleextrasfix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import org.junit.Test;

public class BattleExtrasFixTest {
    @Test
    public void scopeMarksOnlyItsTargetOnItsThreadUntilTheOutermostCallEnds() {
        Object target = new Object();
        PreviewScope.with(target, () -> {
            PreviewScope.with(target, () -> null);
            assertTrue(PreviewScope.contains(target));
            assertFalse(PreviewScope.contains(new Object()));
            assertFalse(CompletableFuture.supplyAsync(() -> PreviewScope.contains(target)).join());
            return null;
        });
        assertFalse(PreviewScope.contains(target));
        assertThrows(IllegalStateException.class, () -> PreviewScope.with(target, () -> {
            throw new IllegalStateException();
        }));
        assertFalse(PreviewScope.contains(target));
        assertThrows(NullPointerException.class, () -> PreviewScope.with(null, () -> null));
    }
}
