package app.reactive;

import java.util.concurrent.Callable;

/**
 * Collects the values in each 'rail' into a container.
 */
public final class ParallelCollect<T, C> extends sd.b<C> {

    public final sd.b<? extends T> source;

    public final Callable<? extends C> initialCollection;

    public final zc.b<? super C, ? super T> collector;

    public ParallelCollect(sd.b<? extends T> source, Callable<? extends C> initialCollection, zc.b<? super C, ? super T> collector) {
        this.source = source;
        this.initialCollection = initialCollection;
        this.collector = collector;
    }

    /**
     * Each rail gets its own container from initialCollection, because call runs once per rail. No
     * two rails share a container.
     */
    @Override
    public void Q(gi.d_2<? super C>[] subscribers) {
        // If U rejects the array, the source is never subscribed.
        if (!U(subscribers)) {
            return;
        }
        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        gi.d_2<T>[] parents = new gi.d_2[n];

        for (int i = 0; i < n; i++) {
            C initialValue;

            try {
                // If the supplier throws for any rail, every rail fails at once and the source is
                // never subscribed. Containers already made for earlier rails are discarded.
                initialValue = bd.b.g(initialCollection.call(), "The initialSupplier returned a null value");
            } catch (Throwable ex) {
                xc.a.b(ex);
                handleError(subscribers, ex);
                return;
            }

            parents[i] = new ParallelCollectSubscriber<T, C>(subscribers[i], initialValue, collector);
        }

        source.Q(parents);
    }

    @Override
    public int F() {
        // Rail count is that of the source.
        return source.F();
    }


    /**
     * Signals the error to every subscriber.
     */
    public void handleError(gi.d_2<?>[] subscribers, Throwable ex) {
        for (gi.d_2<?> s : subscribers) {
            od.g_2.error(ex, s);
        }
    }


    /**
     * Per-rail subscriber that adds each item to its container and emits the container once, on
     * completion.
     */
    public static final class ParallelCollectSubscriber<T, C> extends nd.h_2<T, C> {

        public static final long serialVersionUID = -4767392946044436228L;

        public final zc.b<? super C, ? super T> collector;

        public C collection;

        public boolean done;

        public ParallelCollectSubscriber(gi.d_2<? super C> subscriber, C initialItem, zc.b<? super C, ? super T> collector) {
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
                // A throwing collector cancels this rail's upstream and fails it. done then drops
                // any late items.
                collector.a(collection, value);
            } catch (Throwable ex) {
                xc.a.b(ex);
                cancel();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal error is handed to td.a.Y, not to downstream.
                td.a.Y(t);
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
            // The container is read and cleared before complete, so it is emitted only once and no
            // longer held here.
            C c = collection;
            collection = null;
            complete(c);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Cancelling also stops this rail's upstream, after super.cancel.
            upstream.cancel();
        }

        @Override
        public void onSubscribe(gi.e_2 s) {
            if (od.j_2.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Items are only added to the container, so the whole rail is requested at once.
                // Downstream demand bears only on the final container.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
