/*
 * Wraps a disk cache that stays usable until close is called, after which getOptions throws
 * IllegalStateException. Both methods synchronize on the instance, so getOptions cannot hand out
 * the cache while close is running or after it has marked the instance closed.
 */
package unnamed;

import java.io.File;

public final class ClosableCache extends CloseableDataSource {
    public boolean closed;
    public final ConstantsHolder store;
    public final DiskCache cache;

    @Override
    public final synchronized DiskCache getOptions() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        DiskCache cache = this.cache;
        if (cache == null) {
            SharedResource resource = SharedResources.DEFAULT;
            throw null;
        }
        return cache;
    }

    @Override
    public final ConstantsHolder getSource() {
        return this.store;
    }

    @Override
    public final synchronized void close() {
        // Set first, so later getOptions calls fail; a second close only repeats the quiet close
        // on the same cache.
        this.closed = true;
        DiskCache cache = this.cache;
        if (cache != null) {
            ImageUtils.closeQuietly(cache);
        }

    }

    /**
     * The fields are assigned before the directory check, and a path that is not a directory is
     * rejected through ErrorReporter, so construction does not complete.
     */
    public ClosableCache(DiskCache cache, File cacheDirectory, ConstantsHolder store) {
        this.store = store;
        this.cache = cache;
        if (!cacheDirectory.isDirectory()) {
            ErrorReporter.throwIllegalArgumentMessage("cacheDirectory must be a directory.");
            throw null;
        }
    }
}
