package coroutine;

/**
 * Base of the intrinsics facade; the helpers callers use live in CoroutineIntrinsicsKt.
 */
public class CoroutineIntrinsicsBase {
}
