package app.reactive;

import fd.w_2;

/**
 * Maps the items of each 'rail' to inner publishers with the given mapper.
 */
public final class ParallelConcatMap<T, R> extends sd.b<R> {

    public final sd.b<T> source;

    public final zc.o_2<? super T, ? extends gi.c_2<? extends R>> mapper;

    public final int prefetch;

    public final pd.j_2 errorMode;

    public ParallelConcatMap(
            sd.b<T> source,
            zc.o_2<? super T, ? extends gi.c_2<? extends R>> mapper,
            int prefetch, pd.j_2 errorMode) {
        this.source = source;
        this.mapper = bd.b.g(mapper, "mapper");
        this.prefetch = prefetch;
        this.errorMode = bd.b.g(errorMode, "errorMode");
    }

    @Override
    public int F() {
        return source.F();
    }

    /**
     * Rail i of the output follows rail i of the source. Each inner subscriber is built by w_2.K8
     * with the same mapper, prefetch and errorMode.
     */
    @Override
    public void Q(gi.d_2<? super R>[] subscribers) {
        // If U rejects the array, the source is never subscribed.
        if (!U(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        gi.d_2<? super T>[] parents = new gi.d_2[n];

        for (int i = 0; i < n; i++) {
            parents[i] = w_2.K8(subscribers[i], mapper, prefetch, errorMode);
        }

        source.Q(parents);
    }
}
