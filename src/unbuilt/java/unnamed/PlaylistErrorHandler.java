/*
 * Handles playlist load errors for a tracker, but only while no primary media playlist snapshot
 * exists. It counts the variants that are currently excluded, and for some HTTP response codes it
 * excludes the failing playlist for 60,000 ms when more than one variant would remain. It returns
 * false in every case.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.datasource.HttpDataSource;

import java.io.IOException;
import java.util.HashMap;

public final class PlaylistErrorHandler implements PlaylistListener {
    public final PlaylistTracker tracker;

    public PlaylistErrorHandler(PlaylistTracker playlistTracker) {
        this.tracker = playlistTracker;
    }

    @Override
    public void removeListener() {
        this.tracker.listeners.remove(this);
    }

    @Override
    public boolean onLoadError(Uri uri, LoadErrorInfo loadErrorInfo, boolean forceRetry) {
        HashMap hashMap = this.tracker.playlistStates;
        // Once a primary snapshot exists, errors change no exclusions here.
        if (this.tracker.primaryMediaPlaylistSnapshot == null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int excludedCount = 0;
            for (int index = 0; index < this.tracker.multivariantPlaylist.variants.size(); index++) {
                PlaylistState playlistState = (PlaylistState) hashMap.get(((VariantInfo) this.tracker.multivariantPlaylist.variants.get(index)).url);
                // A variant counts as excluded while the current time is before its
                // excludeUntilMs.
                if (playlistState != null && elapsedRealtime < playlistState.excludeUntilMs) {
                    excludedCount++;
                }
            }
            int size = this.tracker.multivariantPlaylist.variants.size();
            this.tracker.eventDispatcher.getClass();
            // The cast requires the load error's exception to be an IOException.
            IOException exception = (IOException) loadErrorInfo.exception;
            Exclusion exclusion = null;
            if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
                int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
                // Exclusion needs more than one usable variant. With 4 variants and 2 excluded, 4
                // - 2 = 2 passes; with 3 variants and 2 excluded it does not.
                if ((responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 || responseCode == 500 || responseCode == 503) && size - excludedCount > 1) {
                    exclusion = new Exclusion(2, 60000L);
                }
            }
            if (exclusion != null && exclusion.type == 2) {
                // A uri with no state entry is left alone.
                PlaylistState playlistState2 = (PlaylistState) hashMap.get(uri);
                if (playlistState2 != null) {
                    PlaylistState.exclude(playlistState2, exclusion.durationMs);
                }
            }
        }
        return false;
    }
}
