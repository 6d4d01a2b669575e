/*
 * Empty final subclass that only carries the static helpers inherited from CoroutineIntrinsicsKt.
 */
package coroutine;

public final class CoroutineIntrinsicsHolder extends CoroutineIntrinsicsKt {
}
