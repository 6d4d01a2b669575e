package coroutines.main;

import continuation.CoroutineContinuation;
import coroutinesupport.ContinuationSupport;

import org.jetbrains.annotations.NotNull;

public final class Continuations {
	/**
	 * Delegates to ContinuationSupport; the result is typed to T.
	 */
	@NotNull
	public static final <T> CoroutineContinuation<T> intercepted(@NotNull CoroutineContinuation<? super T> completion) {
		return ContinuationSupport.intercepted(completion);
	}
}
