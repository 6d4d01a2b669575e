/*
 * Static coroutine helpers: one returns the COROUTINE_SUSPENDED marker, one always throws if its
 * body runs, and one is an empty hook.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlin.NotImplementedError;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

import org.jetbrains.annotations.NotNull;

public class CoroutineIntrinsicsKt extends CoroutineIntrinsicsBase {
    @NotNull
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineSuspendState.COROUTINE_SUSPENDED;
    }

    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final <T> Object suspendCoroutineUninterceptedOrReturn(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        // Whatever the arguments, running this body throws NotImplementedError, so callers must
        // not reach it at runtime.
        throw new NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic");
    }

    /**
     * Has no body, so calling it has no effect.
     */
    @SinceKotlin(version = "1.3")
    public static void probeCoroutineUninterceptedCreated() {
    }
}
