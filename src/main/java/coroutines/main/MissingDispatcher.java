/*
 * Acts as a Main dispatcher that cannot run anything. isDispatchNeeded and dispatch both throw the
 * IllegalStateException built by missing(), and its message depends on whether a load cause was
 * recorded. getImmediate returns this same object, so the immediate variant fails in the same way.
 */
package coroutines.main;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stands where no Main dispatcher could be loaded: every use fails and tells why.
 */
public final class MissingDispatcher extends MainCoroutineDispatcher {

    @Nullable
    private final Throwable cause;

    @Nullable
    private final String errorHint;

    public MissingDispatcher(@Nullable Throwable cause, @Nullable String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    /**
     * Default-arguments form: bit 2 of mask leaves errorHint null.
     */
    public MissingDispatcher(Throwable cause, String errorHint, int mask, Object marker) {
        // The marker is ignored. Bit value 2 in mask means errorHint was not passed: mask 2 gives
        // a null hint, and mask 0 keeps the given one.
        this(cause, (mask & 2) != 0 ? null : errorHint);
    }

    @NotNull
    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this;
    }

    @Override
    public boolean isDispatchNeeded(@NotNull CoroutineContext context) {
        throw missing();
    }

    @Override
    public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        throw missing();
    }

    private IllegalStateException missing() {
        // With no cause the module was not found at all. With a cause it loaded but failed, and
        // the hint, if present, is appended after ". ", with the cause chained.
        if (cause == null) {
            return new IllegalStateException("Module with the Main dispatcher is missing. "
                    + "Add dependency providing the Main dispatcher");
        }
        return new IllegalStateException("Module with the Main dispatcher had failed to initialize"
                + (errorHint == null ? "" : ". " + errorHint), cause);
    }

    @NotNull
    @Override
    public String toString() {
        // Example: with no cause the result is "Dispatchers.Main[missing]".
        return "Dispatchers.Main[missing" + (cause != null ? ", cause=" + cause : "") + "]";
    }
}
