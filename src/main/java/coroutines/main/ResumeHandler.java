/*
 * Abstract callback: one method maps a nullable value to a nullable result.
 */
package coroutines.main;

import org.jetbrains.annotations.Nullable;

public abstract class ResumeHandler {
    @Nullable
    public abstract Object resume(@Nullable Object value);
}
