/*
 * Checks the Java view of the coroutine intrinsics. COROUTINE_SUSPENDED must be the very same enum
 * constant, and the probe hook must be callable. A direct call of
 * suspendCoroutineUninterceptedOrReturn must fail with Kotlin's NotImplementedError and a fixed
 * message.
 */
package coroutine;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import kotlin.NotImplementedError;

import org.junit.Test;

public class CoroutineIntrinsicsKtTest {

    // the suspension marker and the intrinsic-only entry point.
    @Test
    public void suspendedMarkerIsTheEnumConstant() {
        assertSame(CoroutineSuspendState.COROUTINE_SUSPENDED, CoroutineIntrinsicsHolder.getCOROUTINE_SUSPENDED());
        // Only checks that the probe returns without throwing.
        CoroutineIntrinsicsKt.probeCoroutineUninterceptedCreated();
    }

    @Test
    public void directCallOfTheIntrinsicThrows() {
        try {
            // The lambda and the null continuation never matter; the call is expected to throw
            // before using either.
            CoroutineIntrinsicsKt.suspendCoroutineUninterceptedOrReturn(c -> null, null);
            fail();
        } catch (NotImplementedError expected) {
            assertEquals("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic", expected.getMessage());
        }
    }
}
