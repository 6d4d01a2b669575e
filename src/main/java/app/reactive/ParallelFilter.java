/*
 * Drops the items of each rail that fail a predicate and passes the rest on along the same rail.
 * subscribe wraps each downstream subscriber in one of two filter subscribers, chosen by whether
 * downstream is a ConditionalSubscriber, and subscribes the source with them. Both share
 * FilterBaseSubscriber, which forwards request and cancel upstream. It also asks for one more item
 * whenever tryOnNext reports a dropped item, so rejected items do not use up downstream's
 * requests.
 */
package app.reactive;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Filters the elements of each 'rail' with a predicate.
 */
public final class ParallelFilter<T> extends ParallelFlowable<T> {

    public final ParallelFlowable<T> source;

    public final Predicate<? super T> predicate;

    public ParallelFilter(ParallelFlowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<? super T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            Subscriber<? super T> subscriber = subscribers[i];
            // A ConditionalSubscriber downstream gets the conditional wrapper, whose tryOnNext can
            // pass on downstream's own accept-or-reject answer.
            if (subscriber instanceof ConditionalSubscriber) {
                parents[i] = new ParallelFilterConditionalSubscriber<T>((ConditionalSubscriber<? super T>) subscriber, predicate);
            } else {
                parents[i] = new ParallelFilterSubscriber<T>(subscriber, predicate);
            }
        }

        source.subscribe(parents);
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }


    /**
     * Shared by both wrappers; the subclasses supply onSubscribe, tryOnNext and the terminal
     * signals.
     */
    public abstract static class FilterBaseSubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        /**
         * Set by the first terminal signal or by a predicate failure; after that, items are
         * ignored and no replacements are requested.
         */
        public boolean done;

        public FilterBaseSubscriber(Predicate<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void request(long n) {
            upstream.request(n);
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }

        @Override
        public final void onNext(T t) {
            // Replenishes one request per dropped item. With a downstream request of 2 and items
            // a, b and c where a is rejected, request(1) brings in c, so downstream still gets two
            // items.
            if (!tryOnNext(t) && !done) {
                upstream.request(1);
            }
        }
    }


    public static final class ParallelFilterSubscriber<T> extends FilterBaseSubscriber<T> {

        public final Subscriber<? super T> downstream;

        public ParallelFilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // A second subscription is refused by SubscriptionHelper.validate, so downstream is
            // handed this wrapper only once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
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
            // Completion is forwarded once; any later onComplete after done is ignored.
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            boolean passed;

            try {
                passed = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A throwing predicate cancels the rail and fails it with that error. Returning
                // false then makes onNext skip the replacement request, since done is already set.
                cancel();
                onError(ex);
                return false;
            }

            if (passed) {
                // An accepted item is handed to downstream and counted as delivered by returning
                // true.
                downstream.onNext(t);
                return true;
            }
            return false;
        }
    }


    /**
     * Used when downstream can report through tryOnNext whether it consumed an item.
     */
    public static final class ParallelFilterConditionalSubscriber<T> extends FilterBaseSubscriber<T> {

        public final ConditionalSubscriber<? super T> downstream;

        public ParallelFilterConditionalSubscriber(ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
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
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            boolean passed;

            try {
                passed = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                cancel();
                onError(ex);
                return false;
            }

            if (passed) {
                // Downstream's own verdict is returned, so an item the predicate passes but
                // downstream rejects also triggers a replacement request.
                return downstream.tryOnNext(t);
            }
            return false;
        }
    }
}
