/*
 * Three coroutine states; the helper getter returns the COROUTINE_SUSPENDED constant.
 */
package coroutine;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

@PublishedApi
@SinceKotlin(version = "1.3")
public enum CoroutineSuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
