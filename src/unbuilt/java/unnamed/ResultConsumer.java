/*
 * Consumer that updates a CachedResultSource's cached Maybe: kind 0 stores the received entry, and
 * any other kind empties the cache.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final CachedResultSource source;

    public ResultConsumer(CachedResultSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // Maybe.just rejects null, so kind 0 needs a non-null CachedEntry.
                source.cached = Maybe.just((CachedEntry) obj);
                return;
            default:
                source.cached = Maybe.empty();
                return;
        }
    }
}
