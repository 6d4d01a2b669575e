/*
 * Runs an action on each item of every rail and emits the item only after the action succeeds. A
 * failing action is handed, with a per-item attempt count, to retryHandler, whose
 * ParallelFailureHandling answer retries, skips, stops or fails that rail. subscribe picks
 * RetryConditionalSubscriber for ConditionalSubscriber downstreams and RetrySubscriber otherwise,
 * then subscribes the source with the wrappers. Both wrappers pass request and cancel straight
 * upstream and ask for one more item when tryOnNext returns false.
 */
package app.reactive;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.parallel.ParallelFailureHandling;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Runs an action for each item of every 'rail'; when the action fails, a handler
 * decides whether to retry it, skip the item, stop the rail or fail it.
 */
public final class ParallelRetry<T> extends ParallelFlowable<T> {

    public final ParallelFlowable<T> source;

    /**
     * Run on each item before it is emitted; its exceptions drive the retry logic.
     */
    public final Consumer<? super T> onNextAction;

    /**
     * Receives the attempt number, starting at 1 for each item, together with the action's error;
     * it must not return null.
     */
    public final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler;

    public ParallelRetry(ParallelFlowable<T> source, Consumer<? super T> onNextAction, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
        this.source = source;
        this.onNextAction = onNextAction;
        this.retryHandler = retryHandler;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            Subscriber<? super T> subscriber = subscribers[i];
            // Conditional downstreams keep their accept-or-reject answer through
            // RetryConditionalSubscriber.tryOnNext.
            if (subscriber instanceof ConditionalSubscriber) {
                parents[i] = new RetryConditionalSubscriber<T>((ConditionalSubscriber<? super T>) subscriber, onNextAction, retryHandler);
            } else {
                parents[i] = new RetrySubscriber<T>(subscriber, onNextAction, retryHandler);
            }
        }

        source.subscribe(parents);
    }


    /**
     * Wrapper for plain downstream subscribers; it implements ConditionalSubscriber itself, so an
     * upstream can call tryOnNext directly.
     */
    public static final class RetrySubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final Consumer<? super T> onNextAction;

        public final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler;

        public Subscription upstream;

        /**
         * Set by the first terminal signal, including those raised for STOP or a failure;
         * tryOnNext ignores items once it is set.
         */
        public boolean done;

        public RetrySubscriber(Subscriber<? super T> downstream, Consumer<? super T> onNextAction, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.retryHandler = retryHandler;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // A skipped item is replaced by requesting one more, so downstream's demand is still
            // met.
            if (!tryOnNext(t)) {
                upstream.request(1);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal error is handed to RxJavaPlugins.onError, not to downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            // The counter is local, so each item starts its own count at zero.
            long retries = 0L;

            for (; ; ) {

                try {
                    onNextAction.accept(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);

                    ParallelFailureHandling handling;

                    try {
                        // Incremented before the call, so the handler sees 1 on the first failure.
                        // If the action fails twice and the handler answers RETRY both times, it
                        // is called with 1 and then 2, and the third run's success emits the item.
                        retries++;
                        handling = ObjectHelper.requireNonNull(retryHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        // A handler that throws, or returns null and so trips requireNonNull, ends
                        // the rail with a CompositeException holding the action's error first and
                        // the handler's error second.
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    switch (handling) {
                        // STOP drops the current item, cancels upstream and completes downstream
                        // normally.
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        // RETRY runs the action again on the same item; the loop has no bound of
                        // its own, so only the handler ends it.
                        case RETRY:
                            continue;
                        // SKIP drops the item without ending the rail; the false result makes
                        // onNext request a replacement.
                        case SKIP:
                            return false;
                        // Any other answer, such as ERROR, cancels upstream and fails downstream
                        // with the action's original error.
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }

                // Reached only when the action ran without throwing.
                downstream.onNext(t);
                return true;
            }
        }
    }


    /**
     * Same retry logic as RetrySubscriber, for downstreams that report through tryOnNext whether
     * they took an item.
     */
    public static final class RetryConditionalSubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        public final ConditionalSubscriber<? super T> downstream;

        public final Consumer<? super T> onNextAction;

        public final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler;

        public Subscription upstream;

        public boolean done;

        public RetryConditionalSubscriber(ConditionalSubscriber<? super T> downstream, Consumer<? super T> onNextAction, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.retryHandler = retryHandler;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // The done check keeps a rail that STOP or an error has just ended from asking
            // upstream for more.
            if (!tryOnNext(t) && !done) {
                upstream.request(1);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error is handed to RxJavaPlugins.onError, not to downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            long retries = 0L;

            for (; ; ) {

                try {
                    onNextAction.accept(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);

                    ParallelFailureHandling handling;

                    try {
                        retries++;
                        handling = ObjectHelper.requireNonNull(retryHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        // As in RetrySubscriber, a handler error is combined with the action's
                        // error into one CompositeException.
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    switch (handling) {
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        case RETRY:
                            continue;
                        case SKIP:
                            return false;
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }

                // Downstream's verdict is returned, so an item it rejects after a successful
                // action still triggers request(1) in onNext.
                return downstream.tryOnNext(t);
            }
        }
    }
}
