package app.reactive;

import io.reactivex.exceptions.CompositeException;

/**
 * Runs an action for each item of every 'rail'; when the action fails, a handler
 * decides whether to retry it, skip the item, stop the rail or fail it.
 */
public final class ParallelRetry<T> extends sd.b<T> {

    public final sd.b<T> source;

    public final zc.g_2<? super T> onNextAction;

    public final zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler;

    public ParallelRetry(sd.b<T> source, zc.g_2<? super T> onNextAction, zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler) {
        this.source = source;
        this.onNextAction = onNextAction;
        this.retryHandler = retryHandler;
    }

    @Override
    public int F() {
        return source.F();
    }

    @Override
    public void Q(gi.d_2<? super T>[] subscribers) {
        if (!U(subscribers)) {
            return;
        }
        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        gi.d_2<T>[] parents = new gi.d_2[n];

        for (int i = 0; i < n; i++) {
            gi.d_2<? super T> subscriber = subscribers[i];
            // Conditional downstreams get a wrapper that returns their tryOnNext result. An item
            // they reject then counts as not delivered and is replaced.
            if (subscriber instanceof cd.a) {
                parents[i] = new RetryConditionalSubscriber<T>((cd.a<? super T>) subscriber, onNextAction, retryHandler);
            } else {
                parents[i] = new RetrySubscriber<T>(subscriber, onNextAction, retryHandler);
            }
        }

        source.Q(parents);
    }


    /**
     * Wrapper for a plain downstream. onNextAction must succeed on an item before that item is
     * passed on.
     */
    public static final class RetrySubscriber<T> implements cd.a<T>, gi.e_2 {

        public final gi.d_2<? super T> downstream;

        public final zc.g_2<? super T> onNextAction;

        public final zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler;

        public gi.e_2 upstream;

        public boolean done;

        public RetrySubscriber(gi.d_2<? super T> downstream, zc.g_2<? super T> onNextAction, zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.retryHandler = retryHandler;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onSubscribe(gi.e_2 s) {
            if (od.j_2.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // An item that is not passed on is replaced by a request for one more, so downstream
            // still receives the amount it asked for.
            if (!tryOnNext(t)) {
                upstream.request(1);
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

            // retries counts failures of this item only and starts again at zero for each item.
            // For example, an action that fails twice and then succeeds calls the handler with 1,
            // then 2.
            long retries = 0L;

            // The action runs again on the same item, with no delay, for as long as the handler
            // returns RETRY.
            for (; ; ) {

                try {
                    onNextAction.accept(t);
                } catch (Throwable ex) {
                    xc.a.b(ex);

                    sd.a handling;

                    try {
                        retries++;
                        handling = bd.b.g(retryHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        xc.a.b(exc);
                        cancel();
                        // A handler that throws cancels the rail and fails it with a
                        // CompositeException that holds the action's error first and the handler's
                        // error second.
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    // STOP completes the rail normally and SKIP drops only this item. Any other
                    // value cancels the rail and fails it with the action's error.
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

                downstream.onNext(t);
                return true;
            }
        }
    }


    /**
     * Same retry rules as RetrySubscriber, but the item only counts as delivered if
     * downstream.tryOnNext accepts it.
     */
    public static final class RetryConditionalSubscriber<T> implements cd.a<T>, gi.e_2 {

        public final cd.a<? super T> downstream;

        public final zc.g_2<? super T> onNextAction;

        public final zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler;

        public gi.e_2 upstream;

        public boolean done;

        public RetryConditionalSubscriber(cd.a<? super T> downstream, zc.g_2<? super T> onNextAction, zc.c_2<? super Long, ? super Throwable, sd.a> retryHandler) {
            this.downstream = downstream;
            this.onNextAction = onNextAction;
            this.retryHandler = retryHandler;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onSubscribe(gi.e_2 s) {
            if (od.j_2.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // done is checked so that no replacement is requested once STOP or an error has ended
            // the rail.
            if (!tryOnNext(t) && !done) {
                upstream.request(1);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error is handed to td.a.Y, not to downstream.
            if (done) {
                td.a.Y(t);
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
                    xc.a.b(ex);

                    sd.a handling;

                    try {
                        retries++;
                        handling = bd.b.g(retryHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        xc.a.b(exc);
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

                // The action has succeeded, so whether the item counts as delivered now depends on
                // downstream accepting it.
                return downstream.tryOnNext(t);
            }
        }
    }
}
