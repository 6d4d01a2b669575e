/*
 * Reduces each rail of a ParallelFlowable into its own container. subscribe asks initialCollection
 * for one fresh container per rail, wraps each downstream subscriber in a
 * ParallelCollectSubscriber, and then subscribes the source with those wrappers. Each wrapper
 * requests everything, feeds every item into its container through collector, and on completion
 * emits the container as that rail's single value. With parallelism 3 and a supplier of new lists,
 * three lists are built and each rail emits one.
 */
package app.reactive;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.Callable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Collects the values in each 'rail' into a container.
 */
public final class ParallelCollect<T, C> extends ParallelFlowable<C> {

    public final ParallelFlowable<? extends T> source;

    /**
     * Called once per rail on every subscribe, so rails never share a container.
     */
    public final Callable<? extends C> initialCollection;

    public final BiConsumer<? super C, ? super T> collector;

    public ParallelCollect(ParallelFlowable<? extends T> source, Callable<? extends C> initialCollection, BiConsumer<? super C, ? super T> collector) {
        this.source = source;
        this.initialCollection = initialCollection;
        this.collector = collector;
    }

    @Override
    public void subscribe(Subscriber<? super C>[] subscribers) {
        // If validate rejects the array, the source is never subscribed.
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            C initialValue;

            try {
                // If the supplier throws, or returns null (which requireNonNull turns into a
                // NullPointerException), every rail fails at once. Containers already made for
                // earlier rails are dropped, and the source is never subscribed.
                initialValue = ObjectHelper.requireNonNull(initialCollection.call(), "The initialSupplier returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                handleError(subscribers, ex);
                return;
            }

            parents[i] = new ParallelCollectSubscriber<T, C>(subscribers[i], initialValue, collector);
        }

        // The source is subscribed only after all n wrappers exist, so no rail can start before
        // its container is ready.
        source.subscribe(parents);
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }


    /**
     * Signals the error to every subscriber.
     */
    public void handleError(Subscriber<?>[] subscribers, Throwable ex) {
        // EmptySubscription.error gives each subscriber an empty subscription and then the error,
        // which keeps the onSubscribe-before-onError order.
        for (Subscriber<?> s : subscribers) {
            EmptySubscription.error(ex, s);
        }
    }


    public static final class ParallelCollectSubscriber<T, C> extends DeferredScalarSubscriber<T, C> {

        public static final long serialVersionUID = -4767392946044436228L;

        public final BiConsumer<? super C, ? super T> collector;

        /**
         * Holds the rail's running result; it is cleared on either terminal signal.
         */
        public C collection;

        public boolean done;

        public ParallelCollectSubscriber(Subscriber<? super C> subscriber, C initialItem, BiConsumer<? super C, ? super T> collector) {
            super(subscriber);
            this.collection = initialItem;
            this.collector = collector;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            try {
                collector.accept(collection, value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing collector cancels upstream before the error is signalled, so the rail
                // receives no more items.
                cancel();
                onError(ex);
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
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            C c = collection;
            collection = null;
            // The container is read into a local and the field is cleared before complete hands it
            // to DeferredScalarSubscriber for emission.
            complete(c);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Cancelling tears down both the deferred result and the upstream rail.
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Everything is requested at once, because the single result can only be emitted
                // after the rail completes.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
