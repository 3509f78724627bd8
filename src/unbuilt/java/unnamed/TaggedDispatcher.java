/*
 * Packs many unrelated callbacks into one class. Each interface method casts target to the type it
 * expects, and the methods serving several callbacks (onResult, create, invoke, test) pick a
 * branch by kind. The only state is the two final fields set by a constructor, so a dispatcher
 * must get a kind and target matching the callback it is used as, or the casts throw
 * ClassCastException. Branches cover an image-picker upload, an HTTP log upload, playback
 * statistics and listener events, component factories and campaign filtering.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.PlaybackException;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Predicate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import live.bodygram.android.BodygramApplication;
import live.bodygram.android.R;
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget;
import live.bodygram.android.view.home.HomeActivity;
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class TaggedDispatcher implements ResultCallback, EventInvoker, ViewCommand, Predicate, TrackInfoFactory, SampleConsumer, ComponentCreator, TimestampConverter, TaskCompleteListener, TimeListener, BundleSaver, Matcher2, MaybeOnSubscribe {
    /**
     * Selects the branch in the multi-way methods; a value with no explicit case falls into that
     * switch's default.
     */
    public final int kind;
    public final Object target;

    /**
     * Fixes kind at 10, so invoke copies the load's data type into session stats; only
     * mediaLoadInfo is kept as target.
     */
    public TaggedDispatcher(PlaybackEventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadInfo mediaLoadInfo, IOException error, boolean wasCanceled) {
        this.kind = 10;
        this.target = mediaLoadInfo;
    }

    public TaggedDispatcher(PlaybackEventTime eventTime, Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public TaggedDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 reads a Function1 from the holder at call time and applies it to the result. Any
     * other kind treats target as the editor fragment and obj as a picker result.
     */
    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) ((ValueHolder3) captured).getValue();
                function1.invoke(obj);
                return;
            default:
                HighlightItemEditorFragment fragment = (HighlightItemEditorFragment) captured;
                PickerResult pickerResult = (PickerResult) obj;
                int defaultItemId = HighlightItemEditorFragment.DEFAULT_ITEM_ID;
                Intent intent = pickerResult.data;
                int resultCode = pickerResult.resultCode;
                Uri data = null;
                // Result code -1 is the platform's RESULT_OK. 64 is reported with the intent's
                // extra.error string, or a fixed fallback text. Any other code returns without
                // feedback.
                if (resultCode == -1) {
                    if (intent != null) {
                        data = intent.getData();
                    }
                    Log.v("fileUri", String.valueOf(data));
                    File file;
                    // Content URIs are turned into a File through BackPressedHelper.fileFromUri;
                    // any other URI uses its path, with an empty path when the URI or path is
                    // null.
                    if (StringSearchKt.textEquals(data != null ? data.getScheme() : null, "content", false)) {
                        Context requireContext = fragment.requireContext();
                        file = BackPressedHelper.fileFromUri(requireContext, data);
                    } else {
                        String path = data != null ? data.getPath() : null;
                        if (path == null) {
                            path = "";
                        }
                        file = new File(path);
                    }
                    // A null URI still reaches here with new File(""), so data is checked as well
                    // as file; either being null shows the picker error toast and stops.
                    if (data == null || file == null) {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.image_picker_error), 0).show();
                        return;
                    }
                    MultipartBody.Part part = MultipartBody.Part.Companion_2.createFormData("file", file.getName(),
                            RequestBody.Companion_2.create(MediaType.Companion.parse("image/*"), file));
                    HighlightPickerTarget highlightPickerTarget = fragment.pickerTarget;
                    switch (highlightPickerTarget) {
                        case COVER:
                            fragment.getViewModel().uploadMedia(HighlightPickerTarget.COVER, part, data.toString());
                            return;
                        case MEDIA:
                            fragment.getViewModel().uploadMedia(HighlightPickerTarget.MEDIA, part, data.toString());
                            return;
                        default:
                            // Any picker target other than COVER and MEDIA goes to
                            // ErrorReporter.throwNoBranch.
                            ErrorReporter.throwNoBranch();
                            return;
                    }
                } else if (resultCode != 64) {
                    return;
                } else {
                    Context requireContext2 = fragment.requireContext();
                    String extra = intent != null ? intent.getStringExtra("extra.error") : null;
                    if (extra == null) {
                        extra = "Unknown Error!";
                    }
                    Toast.makeText(requireContext2, extra, 0).show();
                    return;
                }
        }
    }

    /**
     * Builds one TrackCandidate per track in the group using target's selection params; support
     * must hold at least trackGroup.length entries, one per track index.
     */
    @Override
    public final TrackInfoList buildTrackInfos(int rendererIndex, TrackGroup trackGroup, int[] support) {
        SelectionParams params = (SelectionParams) this.target;
        TrackInfoListBuilder builder = TrackInfoLists.builder();
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            builder.add(new TrackCandidate(rendererIndex, trackGroup, trackIndex, params, support[trackIndex]));
        }
        return builder.build();
    }

    /**
     * POSTs a log batch as gzip-compressed JSON and maps the outcome to a TransportResponse of
     * status code, optional redirect URL and next-request delay. Connection and encoding failures
     * while writing become synthetic 500 and 400 responses. Failures after the body is sent, such
     * as reading the status or the body, propagate as IOException.
     */
    public final TransportResponse send(HttpRequestSpec request) throws IOException {
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.url;
        String tag = Intrinsics.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned to the caller with their
        // Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is added only when the request carries one.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderHolder encoderHolder = backend.dataEncoder;
                    LogBatchRequest batch = (LogBatchRequest) request.body;
                    // The writer chain runs JSON writer, BufferedWriter, OutputStreamWriter, gzip,
                    // connection. Flushing the JSON writer pushes buffered text into gzip before
                    // gzip is closed, and closing gzip writes its trailer before the connection
                    // stream closes.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    JsonEncoderConfig config = (JsonEncoderConfig) encoderHolder.config;
                    JsonStreamWriter jsonStreamWriter = new JsonStreamWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    jsonStreamWriter.add(batch);
                    jsonStreamWriter.finish();
                    jsonStreamWriter.jsonWriter.flush();
                } catch (Throwable th5) {
                    // These nested blocks close the inner stream before the outer one and attach
                    // any close failure as suppressed to the original error.
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                    throw th5;
                }
                gZIPOutputStream.close();
            } catch (Throwable th7) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th8) {
                        th7.addSuppressed(th8);
                    }
                }
                throw th7;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before the broader clause to map to 500.
            Intrinsics.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            // Any other IOException or encoding error raised while writing the body maps to 400.
            Intrinsics.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new TransportResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Intrinsics.logTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Intrinsics.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Intrinsics.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        TransportResponse response;
        try {
            // The body is gunzipped only when the response declares Content-Encoding gzip;
            // otherwise it is read as is.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only nextRequestMillis is kept from the parsed body; the redirect URL is null
                // for a 200.
                response = new TransportResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestMillis);
            } catch (Throwable th) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        StreamInfo info = (StreamInfo) this.target;
        // Converts microseconds to a sample index by multiplying by sampleRate before dividing,
        // which keeps precision, then clamps to 0..totalSamples-1; for example 500000 us at 44100
        // Hz gives 22050.
        return Strings.constrain((timeUs * info.sampleRate) / 1000000, 0L, info.totalSamples - 1);
    }

    /**
     * Hands the bundle to the target function under the key CONVERSATION_STATE.
     */
    public final void saveState(Bundle bundle) {
        ((MultiActionFunction) this.target).invoke("CONVERSATION_STATE", bundle);
    }

    @Override
    public final void consume(long timeUs, Sample sample) {
        LazyFactoryKt.consumeCaptions(timeUs, sample, ((CaptionTrack) this.target).outputs);
    }

    /**
     * Kinds 7 and 20 and the default pass the registrar held in target, together with lookup, to
     * that registrar class's a. Kind 12 builds a HeartBeatManager from lookup and takes its
     * executor by the qualified key stored as target.
     */
    @Override
    public final Object create(ComponentLookup lookup) {
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 7:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) captured, lookup);
            case 12:
                QualifiedKey executorKey = (QualifiedKey) captured;
                return new HeartBeatManager((Context) lookup.get(Context.class), ((ApiService2) lookup.get(ApiService2.class)).persistenceKey(), lookup.setOf(QualifiedKey.unqualified(ComposeDisplayHelper.class)), lookup.getProvider(UserAgentSource.class), (Executor) lookup.getQualified(executorKey));
            case 20:
                return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) captured, lookup);
            default:
                return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) captured, lookup);
        }
    }

    /**
     * Kinds 8 to 10 write into the PlaybackSessionStats passed as obj; kinds 14 to 17 and the
     * default notify the PlayerEventListener passed as obj.
     */
    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 8:
                PlaybackException playbackException = (PlaybackException) captured;
                ((PlaybackSessionStats) obj).fatalError = playbackException;
                return;
            case 9:
                // Counts accumulate across calls: 3 dropped frames already recorded plus 2 dropped
                // buffers from this decoder give 5.
                DecoderStats decoderStats = (DecoderStats) captured;
                PlaybackSessionStats stats = (PlaybackSessionStats) obj;
                stats.droppedFrames += decoderStats.droppedBuffers;
                stats.renderedFrames += decoderStats.renderedBuffers;
                return;
            case 10:
                MediaLoadInfo mediaLoadInfo = (MediaLoadInfo) captured;
                PlaybackSessionStats stats2 = (PlaybackSessionStats) obj;
                // This getClass call, like the ones in test, only throws a NullPointerException
                // when the object is null.
                stats2.getClass();
                stats2.loadDataType = mediaLoadInfo.dataType;
                return;
            case 14:
                PlayerState playerState = (PlayerState) captured;
                ((PlayerEventListener) obj).onStateUpdate(playerState);
                return;
            case 15:
                TrackState trackState = (TrackState) captured;
                ((PlayerEventListener) obj).onTracksUpdate(trackState);
                return;
            case 16:
                CueBatch cueBatch = (CueBatch) captured;
                ((PlayerEventListener) obj).onCuesUpdate(cueBatch);
                return;
            case 17:
                // Kind 17 reads the host's player state when invoked, not when the dispatcher was
                // built, unlike kind 14.
                PlayerHost playerHost = (PlayerHost) captured;
                ((PlayerEventListener) obj).onStateUpdate(playerHost.playbackInfo.playerState);
                return;
            default:
                MediaInfo mediaInfo = (MediaInfo) captured;
                ((PlayerEventListener) obj).onMetadataUpdate(mediaInfo);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        BodygramApplication application = (BodygramApplication) this.target;
        int stability = BodygramApplication.STABILITY;
        // The metrics library is activated with crash reporting and logs on and installed-app
        // collection off, and activity auto tracking is enabled, only when task.k() returns true;
        // otherwise nothing happens.
        if (task.k()) {
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .withCrashReporting(true).withLogs().withInstalledAppCollecting(false).build();
            YandexMetrica.activate(application.getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(application);
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        View layout = (ConstraintLayout) this.target;
        int stability = HomeActivity.STABILITY;
        // Only the bottom inset of type mask 519 is applied, as bottom padding, and the other
        // three paddings stay as they are; insets are returned unchanged.
        InsetBounds bounds = insets.impl.getInsets(519);
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), bounds.bottom);
        return insets;
    }

    @Override
    public boolean perform(View view, CommandArgs args) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view);
    }

    @Override
    public final void subscribe(MaybeEmitter maybeEmitter) {
        Task task = (Task) this.target;
        // Two separate MaybeTaskListener instances wrap the same emitter: one is passed to task.d
        // and the other to c on the TaskImpl with Defaults2.STORE.
        task.d(new MaybeTaskListener(maybeEmitter));
        MaybeTaskListener listener = new MaybeTaskListener(maybeEmitter);
        ((TaskImpl) task).c(Defaults2.STORE, listener);
    }

    @Override
    public final boolean test(Object obj) {
        boolean z;
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            // Kind 3 reports whether the cached campaign response is still fresh: a nonzero
            // expiration is compared with the current time directly, while zero falls back to the
            // cache file's age.
            case 3:
                ServiceContainer serviceContainer = (ServiceContainer) captured;
                CampaignResponse response = (CampaignResponse) obj;
                serviceContainer.getClass();
                long expiration = response.cacheExpiration();
                serviceContainer.tracker.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                File file = new File(serviceContainer.application.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
                // A missing cache file counts as fresh; a file modified at T and checked at
                // T+90000000 ms is stale because the limit is T+86400000.
                if (expiration == 0) {
                    // Without an expiry the cache file is valid for one day after it was written
                    z = !file.exists() || currentTimeMillis < file.lastModified() + 86400000;
                } else {
                    z = currentTimeMillis < expiration;
                }
                return z;
            default:
                // Other kinds filter campaigns by their active window. Test devices accept every
                // campaign, while other devices need payload case 1 or 2 and a current time
                // strictly between start and end.
                CampaignFilter filter = (CampaignFilter) captured;
                Campaign campaign = (Campaign) obj;
                if (!filter.deviceFlags.isTestDevice) {
                    long start = 0;
                    long end = 0;
                    if (WindowUtils.isCase(campaign.payloadCase(), 1)) {
                        start = campaign.vanillaPayload().startTimeMillis();
                        end = campaign.vanillaPayload().endTimeMillis();
                    } else {
                        if (!WindowUtils.isCase(campaign.payloadCase(), 2)) {
                            return false;
                        }
                        start = campaign.experimentalPayload().startTimeMillis();
                        end = campaign.experimentalPayload().endTimeMillis();
                    }
                    filter.clock.getClass();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // Both bounds are exclusive: with start 1000 and end 2000, a time of 1000 or
                    // 2000 is rejected and 1500 is accepted.
                    if (currentTimeMillis2 <= start || currentTimeMillis2 >= end) {
                        return false;
                    }
                }
                return true;
        }
    }
}
