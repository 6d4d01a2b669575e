/*
 * Holds the node in a public final field; toString renders it as Removed[...] through the node's
 * own toString.
 */
package coroutines.main;

import kotlin.jvm.JvmField;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a list node that has been removed.
 */
public final class RemovedRef {
    @JvmField
    @NotNull
    public final LockFreeLinkedListNode ref;

    public RemovedRef(@NotNull LockFreeLinkedListNode ref) {
        this.ref = ref;
    }

    @Override
    @NotNull
    public String toString() {
        return "Removed[" + ref + ']';
    }
}
