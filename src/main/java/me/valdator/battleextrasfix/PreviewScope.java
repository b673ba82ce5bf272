/*
 * Keeps a per-thread identity map from object to nesting count that marks objects inside a preview
 * operation. with() adds a marker around the operation and removes it in finally, and contains()
 * is the read the moveset mixin does on the same thread.
 */
package me.valdator.battleextrasfix;

import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Small thread-local scope for disposable Pokemon previews.
 *
 * <p>While an object is inside the scope, moveset selection is skipped for it.</p>
 */
public final class PreviewScope {
    // Keep the scope thread-local so a preview on one thread does not affect objects on another.
    private static final ThreadLocal<IdentityHashMap<Object, Integer>> ACTIVE = new ThreadLocal<>();

    private PreviewScope() {
    }

    /** Returns whether the receiver is currently marked as a disposable preview object. */
    public static boolean contains(Object object) {
        IdentityHashMap<Object, Integer> activeObjects = ACTIVE.get();
        // A thread that has never entered with() has no map, so nothing counts as a preview there.
        return activeObjects != null && activeObjects.containsKey(object);
    }

    /**
     * Runs an operation while the given target is marked as a disposable preview. Markers are
     * reference counted so nested calls for the same target are handled.
     */
    public static <T> T with(Object preview, Supplier<T> operation) {
        Objects.requireNonNull(preview);
        Objects.requireNonNull(operation);

        IdentityHashMap<Object, Integer> activeObjects = ACTIVE.get();
        if (activeObjects == null) {
            activeObjects = new IdentityHashMap<>();
            ACTIVE.set(activeObjects);
        }

        // Identity keys mean an equal but distinct Pokemon is never marked. For nested with() on
        // one target, the count goes from 1 to 2, the inner finally brings it back to 1, and the
        // outer finally removes it.
        activeObjects.merge(preview, 1, Integer::sum);
        try {
            return operation.get();
        } finally {
            // Remove only this marker, then clean the thread-local once no preview operations remain.
            int remaining = activeObjects.get(preview) - 1;
            if (remaining == 0) {
                activeObjects.remove(preview);
            } else {
                activeObjects.put(preview, remaining);
            }
            if (activeObjects.isEmpty()) {
                ACTIVE.remove();
            }
        }
    }
}
