/*
 * Exercises the package's parallel operators ParallelCollect, ParallelFilter, ParallelConcatMap
 * and ParallelRetry on rails built with RxJava's Flowable.parallel, attaching one TestSubscriber
 * per rail. Sources are synchronous ranges and no scheduler is used, so each subscribe runs the
 * whole stream before the assertions. Flowable.parallel deals items to rails in turn as their
 * demand allows, which the per-rail expected lists rely on.
 */
package app.reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Flowable;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.parallel.ParallelFailureHandling;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.reactivestreams.Subscriber;

public class ParallelOperatorsTest {

    /** Subscribes one TestSubscriber per rail. */
    @SuppressWarnings("unchecked")
    private static <T> List<TestSubscriber<T>> subscribeRails(ParallelFlowable<T> flowable) {
        List<TestSubscriber<T>> rails = new ArrayList<>();
        // Sized to parallelism because ParallelFlowable.subscribe needs exactly one subscriber per
        // rail and errors each of them otherwise.
        Subscriber<T>[] subscribers = new Subscriber[flowable.parallelism()];
        for (int i = 0; i < subscribers.length; i++) {
            TestSubscriber<T> ts = new TestSubscriber<>();
            rails.add(ts);
            subscribers[i] = ts;
        }
        flowable.subscribe(subscribers);
        return rails;
    }

    // ParallelCollect gives each rail its own container, emitted once at completion.
    @Test
    public void collectGivesOneContainerPerRail() {
        // Six items over two rails; each rail gets a fresh ArrayList from the supplier.
        ParallelCollect<Integer, List<Integer>> collect = new ParallelCollect<>(
                Flowable.range(1, 6).parallel(2), ArrayList::new, List::add);

        List<TestSubscriber<List<Integer>>> rails = subscribeRails(collect);

        assertEquals(2, collect.parallelism());
        // Dealt in turn, rail 0 gets 1, 3, 5 and rail 1 gets 2, 4, 6, each list arriving once as
        // that rail completes.
        rails.get(0).assertResult(java.util.Arrays.asList(1, 3, 5));
        rails.get(1).assertResult(java.util.Arrays.asList(2, 4, 6));
    }

    @Test
    public void collectSupplierFailureFailsEveryRail() {
        // The supplier throws for each of the three rails, so each rail fails before collecting
        // anything.
        ParallelCollect<Integer, List<Integer>> collect = new ParallelCollect<>(
                Flowable.range(1, 6).parallel(3), () -> {
                    throw new IllegalStateException("no container");
                }, List::add);

        for (TestSubscriber<List<Integer>> rail : subscribeRails(collect)) {
            rail.assertFailure(IllegalStateException.class);
        }
    }

    @Test
    public void collectorFailureFailsOnlyItsRail() {
        ParallelCollect<Integer, List<Integer>> collect = new ParallelCollect<>(
                Flowable.range(1, 4).parallel(2), ArrayList::new, (list, v) -> {
                    if (v == 2) {
                        throw new IllegalArgumentException("bad " + v);
                    }
                    list.add(v);
                });

        List<TestSubscriber<List<Integer>>> rails = subscribeRails(collect);
        // Rail 1 fails on 2 and is cancelled, so the items after it all go to rail 0.
        rails.get(0).assertResult(java.util.Arrays.asList(1, 3, 4));
        rails.get(1).assertFailure(IllegalArgumentException.class);
    }

    @Test
    public void filterKeepsMatchingItemsAndRefillsDemand() {
        // One rail keeping multiples of 3 out of 1..10, which leaves 3, 6 and 9.
        ParallelFilter<Integer> filter = new ParallelFilter<>(Flowable.range(1, 10).parallel(1), v -> v % 3 == 0);
        // Starts with a demand of two items.
        TestSubscriber<Integer> ts = new TestSubscriber<>(2);
        filter.subscribe(new Subscriber[]{ts});
        // Two items requested: the items dropped on the way do not count against the demand.
        ts.assertValues(3, 6).assertNotComplete();
        // Five more requested but only 9 remains, so the rail delivers it and completes.
        ts.request(5);
        ts.assertResult(3, 6, 9);
    }

    @Test
    public void filterFeedingAFilterUsesTheConditionalPath() {
        // The outer filter's rail subscriber is conditional, so the inner one passes tryOnNext on.
        ParallelFilter<Integer> even = new ParallelFilter<>(Flowable.range(1, 10).parallel(1), v -> v % 2 == 0);
        // The even filter passes 2, 4, 6, 8, 10 and this one keeps those above 5, giving 6, 8, 10.
        ParallelFilter<Integer> big = new ParallelFilter<>(even, v -> v > 5);
        TestSubscriber<Integer> ts = new TestSubscriber<>();
        big.subscribe(new Subscriber[]{ts});
        ts.assertResult(6, 8, 10);
    }

    @Test
    public void concatMapKeepsRailOrder() {
        // Each item maps to two strings; prefetch 2, and ErrorMode.IMMEDIATE sets how a failure
        // would be reported.
        ParallelConcatMap<Integer, String> map = new ParallelConcatMap<>(Flowable.range(1, 3).parallel(1),
                v -> Flowable.just(v + "a", v + "b"), 2, ErrorMode.IMMEDIATE);
        TestSubscriber<String> ts = new TestSubscriber<>();
        map.subscribe(new Subscriber[]{ts});
        ts.assertResult("1a", "1b", "2a", "2b", "3a", "3b");
    }

    @Test
    public void retryHandlerRetriesSkipsAndStops() {
        AtomicInteger attempts = new AtomicInteger();
        List<Integer> seen = new ArrayList<>();
        // The action runs once per item; the handler gets the attempt count and the error and
        // picks what to do.
        ParallelRetry<Integer> retry = new ParallelRetry<>(Flowable.range(1, 5).parallel(1), v -> {
            // attempts counts only tries on item 2: the first two throw, the third passes, so it
            // ends at 3.
            if (v == 2 && attempts.incrementAndGet() < 3) {
                throw new IllegalStateException("flaky");
            }
            if (v == 3) {
                throw new IllegalStateException("always");
            }
            if (v == 4) {
                throw new IllegalArgumentException("stop");
            }
            seen.add(v);
        }, (n, e) -> e instanceof IllegalArgumentException ? ParallelFailureHandling.STOP
                : "always".equals(e.getMessage()) ? ParallelFailureHandling.SKIP : ParallelFailureHandling.RETRY);
        TestSubscriber<Integer> ts = new TestSubscriber<>();
        retry.subscribe(new Subscriber[]{ts});

        // 2 succeeds on the third try, 3 is skipped, 4 stops the rail (5 never arrives).
        ts.assertResult(1, 2);
        // Three tries of item 2: two failures and one success.
        assertEquals(3, attempts.get());
        // seen shows the action ran to the end only for 1 and 2.
        assertEquals(java.util.Arrays.asList(1, 2), seen);
    }

    @Test
    public void retryErrorAndThrowingHandlerFailTheRail() {
        ParallelRetry<Integer> error = new ParallelRetry<>(Flowable.range(1, 3).parallel(1), v -> {
            throw new IllegalStateException("x");
        }, (n, e) -> ParallelFailureHandling.ERROR);
        TestSubscriber<Integer> ts = new TestSubscriber<>();
        error.subscribe(new Subscriber[]{ts});
        ts.assertFailure(IllegalStateException.class);

        ParallelRetry<Integer> throwing = new ParallelRetry<>(Flowable.range(1, 3).parallel(1), v -> {
            throw new IllegalStateException("action");
        }, (n, e) -> {
            // The handler itself throws, so the rail fails with a CompositeException.
            throw new IllegalArgumentException("handler");
        });
        TestSubscriber<Integer> ts2 = new TestSubscriber<>();
        throwing.subscribe(new Subscriber[]{ts2});
        ts2.assertFailure(io.reactivex.exceptions.CompositeException.class);
        // The action's error comes first in the CompositeException; the test does not check the
        // handler's error.
        assertTrue(((io.reactivex.exceptions.CompositeException) ts2.errors().get(0)).getExceptions().get(0)
                instanceof IllegalStateException);
    }
}
