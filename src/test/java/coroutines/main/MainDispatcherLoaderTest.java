/*
 * Exercises the coroutines.main support classes. It covers how the Main dispatcher is picked from
 * the MainDispatcherFactory providers in TestMainDispatcherFactories, the order QuickServiceLoader
 * reads them in, the placeholder dispatcher that refuses work when no factory is available,
 * stack-trace recovery, and small helpers. The first two tests rely on the test resources'
 * services file listing three factories with priorities 1, 10 and 10, in that order.
 */
package coroutines.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.junit.Test;

public class MainDispatcherLoaderTest {

    // the Main dispatcher comes from the service factory with the highest priority; on a tie
    // the first listed wins.
    @Test
    public void picksTheHighestPriorityFactory() {
        // Traced: the priorities are 1, 10 and 10, so the top is 10. High and HighToo tie at 10,
        // and High is listed first, so the dispatcher is named "high".
        MainCoroutineDispatcher dispatcher = MainDispatcherLoader.mainDispatcher;
        assertTrue(dispatcher instanceof TestMainDispatcherFactories.NamedDispatcher);
        assertEquals("high", ((TestMainDispatcherFactories.NamedDispatcher) dispatcher).name);
    }

    @Test
    public void quickLoaderReadsEveryProviderInFileOrder() {
        // Loading through the test class's loader makes the services file in the test resources
        // visible.
        List<MainDispatcherFactory> factories = QuickServiceLoader.instance.load(MainDispatcherFactory.class,
                getClass().getClassLoader());
        List<Integer> priorities = new ArrayList<>();
        for (MainDispatcherFactory factory : factories) {
            priorities.add(factory.getLoadPriority());
        }
        // The exact list shows that every entry is read, in file order, with no sorting or
        // dropping of the tie.
        assertEquals(java.util.Arrays.asList(1, 10, 10), priorities);
    }

    @Test
    public void missingFactoryGivesADispatcherThatRefusesWork() {
        MissingMainDispatcherFactory factory = MissingMainDispatcherFactory.instance;
        // A priority of -1 is below that of every factory registered here.
        assertEquals(-1, factory.getLoadPriority());
        // An empty list of other factories is enough to build the placeholder.
        MainCoroutineDispatcher dispatcher = factory.createDispatcher(new ArrayList<>());
        // getImmediate returns the same placeholder instance.
        assertSame(dispatcher, dispatcher.getImmediate());
        try {
            // Dispatching even an empty block throws instead of running it.
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("Main dispatcher is missing"));
        }
    }

    @Test
    public void missingDispatcherWithCauseTellsTheHint() {
        RuntimeException cause = new RuntimeException("boom");
        MissingDispatcher dispatcher = new MissingDispatcher(cause, "check the module", 0, null);
        try {
            // The placeholder already throws at isDispatchNeeded, the check made before dispatch,
            // and chains the given cause.
            dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
            fail();
        } catch (IllegalStateException expected) {
            assertSame(cause, expected.getCause());
            // The hint is appended after a period and a space.
            assertTrue(expected.getMessage().endsWith(". check the module"));
        }
        // toString embeds the cause's own toString.
        assertEquals("Dispatchers.Main[missing, cause=java.lang.RuntimeException: boom]", dispatcher.toString());
    }

    @Test
    public void recoveryAppliesOnlyToScopedCoroutines() {
        IllegalStateException exception = new IllegalStateException("x");
        AbstractCoroutine<Object> plain = new AbstractCoroutine<Object>(EmptyCoroutineContext.INSTANCE, false, true) {
        };
        // A plain AbstractCoroutine gets back the very same exception instance.
        assertSame(exception, ExceptionRecovery.recoverStackTrace(plain, exception));

        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        // A ScopedCoroutine carries the caller's continuation, which recovery can use.
        ScopedCoroutine<Object> scoped = new ScopedCoroutine<>(EmptyCoroutineContext.INSTANCE, caller);
        Throwable recovered = ExceptionRecovery.recoverStackTrace(scoped, exception);
        // Only the message is compared, so recovery may return either a copy or the original.
        assertEquals(exception.getMessage(), recovered.getMessage());
        // With an empty context, intercepted hands back the same continuation object.
        assertSame(caller, Continuations.intercepted(caller));
    }

    @Test
    public void removedRefPrintsItsNode() {
        // A fixed toString makes RemovedRef's output predictable.
        LockFreeLinkedListNode node = new LockFreeLinkedListNode() {
            @Override
            public String toString() {
                return "N";
            }
        };
        assertEquals("Removed[N]", new RemovedRef(node).toString());
    }

    @Test
    public void propertyReaderFallsBackToTheDefault() {
        System.setProperty("coroutines.main.test.flag", "false");
        // The string "false" overrides the default of true.
        assertEquals(false, PropertyReader.readBoolean("coroutines.main.test.flag", true));
        // An unset property falls back to the given default.
        assertEquals(true, PropertyReader.readBoolean("coroutines.main.test.unset", true));
    }
}
