package coroutines.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.JvmField;

import kotlinx.coroutines.AbstractCoroutine;

import org.jetbrains.annotations.NotNull;

/**
 * A coroutine that runs a scope on behalf of a caller; its result goes back to that caller's
 * continuation.
 */
public class ScopedCoroutine<T> extends AbstractCoroutine<T> {
    /**
     * The caller's continuation; stack traces are recovered against it.
     */
    @JvmField
    @NotNull
    public final Continuation<T> continuation;

    public ScopedCoroutine(@NotNull CoroutineContext context, @NotNull Continuation<T> continuation) {
        super(context, true, true);
        this.continuation = continuation;
    }
}
