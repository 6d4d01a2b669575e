package coroutines.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;

public final class Continuations {
	/**
	 * Delegates to IntrinsicsKt; the result is typed to T.
	 */
	@NotNull
	public static final <T> Continuation<T> intercepted(@NotNull Continuation<? super T> completion) {
		return IntrinsicsKt.intercepted(completion);
	}
}
