package app.reactive;

import zc.r_2;

/**
 * Filters the elements of each 'rail' with a predicate.
 */
public final class ParallelFilter<T> extends sd.b<T> {

    public final sd.b<T> source;

    public final r_2<? super T> predicate;

    public ParallelFilter(sd.b<T> source, r_2<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void Q(gi.d_2<? super T>[] subscribers) {
        if (!U(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        gi.d_2<? super T>[] parents = new gi.d_2[n];

        for (int i = 0; i < n; i++) {
            gi.d_2<? super T> subscriber = subscribers[i];
            // Conditional downstreams get a wrapper that returns their tryOnNext result, so items
            // they reject are replaced as well.
            if (subscriber instanceof cd.a) {
                parents[i] = new ParallelFilterConditionalSubscriber<T>((cd.a<? super T>) subscriber, predicate);
            } else {
                parents[i] = new ParallelFilterSubscriber<T>(subscriber, predicate);
            }
        }

        source.Q(parents);
    }

    @Override
    public int F() {
        return source.F();
    }


    /**
     * Shared demand handling: each item that does not reach downstream is replaced by a request
     * for one more, so filtering never lowers downstream demand. For example, if downstream asks
     * for 10 and 3 items fail the predicate, 13 are requested in all.
     */
    public abstract static class FilterBaseSubscriber<T> implements cd.a<T>, gi.e_2 {

        public final r_2<? super T> predicate;

        public gi.e_2 upstream;

        public boolean done;

        public FilterBaseSubscriber(r_2<? super T> predicate) {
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
            // No replacement is requested once the rail has ended, for example after the predicate
            // threw.
            if (!tryOnNext(t) && !done) {
                upstream.request(1);
            }
        }
    }


    /**
     * Subscriber for a plain downstream. Every item that passes is counted as delivered.
     */
    public static final class ParallelFilterSubscriber<T> extends FilterBaseSubscriber<T> {

        public final gi.d_2<? super T> downstream;

        public ParallelFilterSubscriber(gi.d_2<? super T> actual, r_2<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(gi.e_2 s) {
            if (od.j_2.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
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
                // A throwing predicate cancels this rail's upstream and fails this rail only.
                passed = predicate.test(t);
            } catch (Throwable ex) {
                xc.a.b(ex);
                cancel();
                onError(ex);
                return false;
            }

            if (passed) {
                downstream.onNext(t);
                return true;
            }
            return false;
        }
    }


    /**
     * Subscriber for a conditional downstream. An item that passes the predicate still counts as
     * dropped if downstream rejects it.
     */
    public static final class ParallelFilterConditionalSubscriber<T> extends FilterBaseSubscriber<T> {

        public final cd.a<? super T> downstream;

        public ParallelFilterConditionalSubscriber(cd.a<? super T> actual, r_2<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(gi.e_2 s) {
            if (od.j_2.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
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
                // A throwing predicate cancels this rail's upstream and fails this rail only.
                passed = predicate.test(t);
            } catch (Throwable ex) {
                xc.a.b(ex);
                cancel();
                onError(ex);
                return false;
            }

            if (passed) {
                return downstream.tryOnNext(t);
            }
            return false;
        }
    }
}
