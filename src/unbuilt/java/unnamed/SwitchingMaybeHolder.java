/*
 * Serves a Maybe that emits the cached value when it is present, and otherwise switches to a fresh
 * callable load from the data source under a new trace.
 */
package unnamed;

import io.reactivex.Maybe;

public final class SwitchingMaybeHolder {
    public static final LogProvider DEFAULT_LOGGER = LogProvider.getDefault();
    public Maybe cached = Maybe.empty();
    public final DataSource source;

    public SwitchingMaybeHolder(DataSource source) {
        this.source = source;
    }

    public final Maybe get() {
        Maybe maybe = this.cached;
        TraceToken trace = LogProvider.newTrace();
        DataSource dataSource = this.source;
        // Throws a NullPointerException early if source is null.
        dataSource.getClass();
        // A successful load and any error each pass through a CacheConsumer bound to this holder,
        // with tag 0 for success and 1 for error.
        return maybe.switchIfEmpty(Maybe.fromCallable(new IndexedCallable(3, dataSource, trace)).doOnSuccess(new CacheConsumer(this, 0))).doOnError(new CacheConsumer(this, 1));
    }
}
