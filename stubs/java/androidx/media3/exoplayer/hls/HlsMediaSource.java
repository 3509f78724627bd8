/*
 * Stand-in for androidx.media3:media3-exoplayer-hls, which the registry does not serve. media3's
 * DefaultMediaSourceFactory finds this Factory by its name for a .m3u8 address, as it finds the
 * real one. It reads the master playlist on the playback thread and plays the URI of each audio
 * rendition and each variant as one whole file, all merged into one source: every variant is then
 * a video track group of its own, and the player's track selection picks the quality. Media
 * playlists with segments, live playlists and adaptive switching are not done.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.TimelineWithUpdatedMediaItem;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends CompositeMediaSource<Void> {
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]+)\"");

    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * This stub ignores the DRM provider; media3's Factory keeps it for the sources it
         * creates.
         */
        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            return this;
        }

        /**
         * The error policy is ignored here as well, where media3's Factory hands it to its
         * playlist and chunk loaders.
         */
        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    @Nullable private MediaSource merged;
    @Nullable private IOException playlistError;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        Uri playlistUri = mediaItem.localConfiguration.uri;
        ProgressiveMediaSource.Factory progressive = new ProgressiveMediaSource.Factory(dataSourceFactory);
        List<MediaSource> sources = new ArrayList<>();
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(playlistUri));
            String playlist = new String(DataSourceUtil.readToEnd(dataSource), StandardCharsets.UTF_8);
            for (String line : playlist.split("\n")) {
                line = line.trim();
                Matcher rendition = URI_ATTRIBUTE.matcher(line);
                // Variant attributes such as BANDWIDTH and RESOLUTION are not read here, though
                // media3 turns them into the variants' formats; each track's format comes only
                // from extracting its file.
                String uri = line.startsWith("#EXT-X-MEDIA:") && rendition.find() ? rendition.group(1)
                        : line.isEmpty() || line.startsWith("#") ? null : line;
                if (uri != null) {
                    sources.add(progressive.createMediaSource(MediaItem.fromUri(UriUtil.resolveToUri(playlistUri.toString(), uri))));
                }
            }
            if (sources.isEmpty()) {
                throw new IOException("The playlist names no media: " + playlistUri);
            }
        } catch (IOException e) {
            playlistError = e;
            return;
        } finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
        merged = new MergingMediaSource(sources.toArray(new MediaSource[0]));
        prepareChildSource(null, merged);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (playlistError != null) {
            throw playlistError;
        }
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline newTimeline) {
        refreshSourceInfo(new TimelineWithUpdatedMediaItem(newTimeline, mediaItem));
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return merged.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        merged.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        merged = null;
        playlistError = null;
    }
}
