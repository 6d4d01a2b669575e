package coroutines.main;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.StackTraceRecoveryKt;

import org.jetbrains.annotations.NotNull;

public final class TraceRecovery {
    /**
     * Hands the exception to kotlinx.coroutines' stack-trace recovery for the given continuation;
     * unchanged when recovery is off.
     */
    @NotNull
    public static Throwable recover(@NotNull Throwable exception, @NotNull Continuation continuation) {
        return StackTraceRecoveryKt.recoverStackTrace(exception, continuation);
    }
}
