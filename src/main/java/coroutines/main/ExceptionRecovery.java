/*
 * Adds recovered stack-trace details to a coroutine's exception by handing it, with the
 * coroutine's continuation, to TraceRecovery; otherwise the original exception is returned as is.
 */
package coroutines.main;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.AbstractCoroutine;

import org.jetbrains.annotations.NotNull;

public final class ExceptionRecovery {
	/**
	 * Recovers the stack trace only for scoped coroutines that hold a continuation.
	 */
	@NotNull
	public static final Throwable recoverStackTrace(@NotNull AbstractCoroutine<?> coroutine, @NotNull Throwable exception) {

		// The conditional cast yields null for any other coroutine type, which skips straight to
		// the unchanged return.
		ScopedCoroutine delegate = (ScopedCoroutine) (!(coroutine instanceof ScopedCoroutine) ? null : coroutine);

		if (delegate != null) {
			Continuation continuation = delegate.continuation;
			if (continuation != null) {
				return TraceRecovery.recover(exception, continuation);
			}
		}

		return exception;
	}
}
