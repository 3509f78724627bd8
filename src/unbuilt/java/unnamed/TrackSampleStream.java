/*
 * Reads, skips and checks errors for one track of a StreamSource, reaching that track's queue by
 * index. Each read or skip returns early while a reset is pending, calls beforeRead first, and
 * calls afterEmptyRead when nothing was taken.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import java.io.IOException;

public final class TrackSampleStream implements TrackStream {
    public final StreamSource source;
    public final int track;

    public TrackSampleStream(StreamSource source, int track) {
        this.source = source;
        this.track = track;
    }

    @Override
    public final boolean ready() {
        StreamSource source = this.source;
        if (source.isResetPending()) {
            return false;
        }
        return source.queues[this.track].isReady(source.loadingFinished);
    }

    @Override
    public final void checkError() {
        try {
            StreamSource source = this.source;
            int track = this.track;
            TrackQueue queue = source.queues[track];
            ModeHolder modeHolder = queue.session;
            // DRM session errors are checked first, then the loader's fatal error, then the
            // current task's last error once it passes the retry limit.
            if (modeHolder != null && modeHolder.getVersion() == 1) {
                DrmSession$DrmSessionException error = queue.session.getDrmException();
                error.getClass();
                throw error;
            }
            ReportModule loader = source.loader;
            int minRetries = source.retryPolicy.minRetries(source.dataKind);
            IOException fatalError = (IOException) loader.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
            LoadTask task = (LoadTask) loader.current;
            if (task != null) {
                // Integer.MIN_VALUE from the retry policy means the task's own minRetryCount
                // applies. Example: with a limit of 3, a task's stored error is thrown at its
                // fourth error, not its third.
                int retryLimit = minRetries == Integer.MIN_VALUE ? task.minRetryCount : minRetries;
                IOException lastError = task.lastError;
                if (lastError != null && task.errorCount > retryLimit) {
                    throw lastError;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through unchanged even though this
            // override declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        StreamSource source = this.source;
        if (source.isResetPending()) {
            return 0;
        }
        int track = this.track;
        source.beforeRead(track);
        TrackQueue queue = source.queues[track];
        // The queue reports how many entries up to positionUs can be skipped and is then advanced
        // by exactly that count; a count of zero counts as an empty read.
        int n = queue.skipCount(positionUs, source.loadingFinished);
        queue.advance(n);
        if (n == 0) {
            source.afterEmptyRead(track);
        }
        return n;
    }

    @Override
    public final int readData(MultiRoleHelper multiRoleHelper, SampleBuffer buffer, int flags) {
        StreamSource source = this.source;
        if (source.isResetPending()) {
            return -3;
        }
        int track = this.track;
        source.beforeRead(track);
        int result = source.queues[track].read(multiRoleHelper, buffer, flags, source.loadingFinished);
        // The same -3 result that a pending reset returns also marks an empty read here.
        if (result == -3) {
            source.afterEmptyRead(track);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
