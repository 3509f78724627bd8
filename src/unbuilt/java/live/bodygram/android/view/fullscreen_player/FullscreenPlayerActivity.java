package live.bodygram.android.view.fullscreen_player;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.PlayerSpeedKt;
import live.bodygram.android.dao.entity.VideoWatchPercentModel;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.splash.SplashActivity;

import unnamed.AnalyticsCollector;
import unnamed.BackPressedAction;
import unnamed.BackPressedHelper;
import unnamed.BaseActivity;
import unnamed.ClassRefFactory;
import unnamed.ClickListener;
import unnamed.ComponentHolder;
import unnamed.ContextListener;
import unnamed.ControllerListener;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineHandle;
import unnamed.CoroutineJob;
import unnamed.CoroutineLauncherKt;
import unnamed.DialogListener;
import unnamed.Dimension;
import unnamed.DispatcherRef;
import unnamed.DispatcherSource;
import unnamed.ErrorReporter;
import unnamed.ExoPlayerBuilder;
import unnamed.ExoPlayerImpl;
import unnamed.ExoPlayerImplInternal;
import unnamed.HandlerWrapper;
import unnamed.HiltViewModelFactories;
import unnamed.ImmutableList;
import unnamed.ImmutableLists;
import unnamed.Intrinsics;
import unnamed.LazyFactoryKt;
import unnamed.ListenerEvent;
import unnamed.ListenerItem;
import unnamed.ListenerRegistry;
import unnamed.LoadVideoCoroutine;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.MediaSource;
import unnamed.MediaSourceEntry;
import unnamed.MediaSourceHolder;
import unnamed.MessageBuilder;
import unnamed.PlaybackInfo;
import unnamed.PlayerController;
import unnamed.PlayerListener;
import unnamed.PlaylistTimeline;
import unnamed.ReleaseAction;
import unnamed.ReleaseCondition;
import unnamed.SaveSeenVideoAction;
import unnamed.SetMediaItemsMessage;
import unnamed.ShuffleOrder;
import unnamed.SprintDayHandler;
import unnamed.StateObserver;
import unnamed.StringExtensionsKt;
import unnamed.Strings;
import unnamed.SubscriptionIntroBinding;
import unnamed.Timeline;
import unnamed.TimelineWindow;
import unnamed.TrackSelectionDialogFragment;
import unnamed.UserNotActiveDialog;
import unnamed.VersionInfo;
import unnamed.VideoSize;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import unnamed.ViewModelLazy;
import unnamed.ViewModelProducer;
import unnamed.ViewModelScopeKt;
import unnamed.WatchPercentHandlers;

/**
 * Full-screen video player: builds an ExoPlayer for one path, reports watch percent and saved
 * position, and sends users without an active subscription back to the splash screen.
 */
public final class FullscreenPlayerActivity extends BaseActivity implements DialogListener, ComponentHolder {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public ExoPlayerImpl mExoPlayer;
    public int videoId;
    public boolean openDirectly;
    public int dayId;
    public int userDayReportId;
    public String videoCacheKey;
    public ImageButton qualityButton;
    public ImageButton speedButton;
    public ProgressBar progressBar;
    public CoroutineHandle watchJob;
    public Integer lastIndex;
    public static final int defaultValue = 0;
    public long savedPosition;
    public boolean hasStarted;
    public boolean isPlaybackPending;
    public CoroutineHandle pendingCallback;
    public TrackSelectionDialogFragment trackSelectionDialog;
    public PlayerController playbackListener;
    public String videoPath = "";
    public String deviceId;
    public SubscriptionIntroBinding binding;
    public final ArrayList playerSpeeds = PlayerSpeedKt.getPlayerSpeedList();
    /**
     * The view model is fetched lazily, so it can only be used once onCreate has performed
     * injection.
     */
    public final ViewModelLazy viewModelDelegate = new ViewModelLazy(ClassRefFactory.factory.classRef(PlayerViewModel.class), new ViewModelProducer(this, 1), new ViewModelProducer(this, 0), new ViewModelProducer(this, 2));

    public FullscreenPlayerActivity() {
        addOnContextAvailableListener(new ContextListener(this, 2));
        // Playback counts as pending until the player reports otherwise; empty strings keep the
        // key and device id non-null before setup.
        this.isPlaybackPending = true;
        this.videoCacheKey = "";
        this.deviceId = "";
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final ExoPlayer getExoPlayer() {
        ExoPlayerImpl player = this.mExoPlayer;
        if (player == null) {
            // Calling this before setupPlayer, or when the subscription dialog path skipped setup,
            // throws instead of returning null.
            Intrinsics.throwUninitialized("mExoPlayer");
            throw null;
        }
        return player;
    }

    public final PlayerViewModel getPlayerViewModel() {
        return (PlayerViewModel) this.viewModelDelegate.getValue();
    }

    public final void onCreateInjected(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().d();
    }

    public final void onDestroyInjected() {
        super.onDestroy();
        componentManager().b();
    }

    public final void setupPlayer() {
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // An empty ANDROID_ID falls back to a random "Rnd_" id, so the value is never empty, but
        // it changes on each setup.
        this.deviceId = androidId.isEmpty() ? "Rnd_" + UUID.randomUUID().toString() : androidId;
        PlayerViewModel playerViewModel = getPlayerViewModel();
        int id = this.videoId;
        CoroutineLauncherKt.launch(ViewModelScopeKt.viewModelScope(playerViewModel), null, new LoadVideoCoroutine(playerViewModel, id, null, 1), 3);
        ExoPlayerBuilder builder = new ExoPlayerBuilder(this);
        // Every builder setter checks that build has not started; enabled is switched on last, so
        // the two delays are set first.
        LazyFactoryKt.checkState(!builder.enabled);
        builder.hideDelay = 15000L;
        LazyFactoryKt.checkState(!builder.enabled);
        builder.startDelay = 5000L;
        LazyFactoryKt.checkState(!builder.enabled);
        builder.enabled = true;
        this.mExoPlayer = new ExoPlayerImpl(builder);
        SubscriptionIntroBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        ((PlayerView) binding.thirdView).setPlayer(getExoPlayer());
        SubscriptionIntroBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        this.qualityButton = (ImageButton) ((PlayerView) binding1.thirdView).findViewById(R.id.exo_quality);
        // The quality button shows only when the path passes the case-insensitive "m3u8" check;
        // every other path hides it (8 = GONE).
        if (StringExtensionsKt.startsWith(this.videoPath, "m3u8", true)) {
            ImageButton imageButton = this.qualityButton;
            if (imageButton == null) {
                Intrinsics.throwUninitialized("btnPlayerQuality");
                throw null;
            }
            imageButton.setVisibility(0);
        } else {
            ImageButton imageButton2 = this.qualityButton;
            if (imageButton2 == null) {
                Intrinsics.throwUninitialized("btnPlayerQuality");
                throw null;
            }
            imageButton2.setVisibility(8);
        }
        SubscriptionIntroBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        this.speedButton = (ImageButton) ((PlayerView) binding2.thirdView).findViewById(R.id.exo_speed);
        SubscriptionIntroBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        this.progressBar = (ProgressBar) ((PlayerView) binding3.thirdView).findViewById(R.id.exo_progressbar);
        // replace the player's playlist with the single video item
        MediaItem mediaItem = MediaItem.fromUri(this.videoPath);
        ExoPlayerImpl playerInternal = (ExoPlayerImpl) getExoPlayer();
        ArrayList holderList = playerInternal.mediaSourceHolders;
        ImmutableList mediaItems = ImmutableLists.of(mediaItem);
        playerInternal.verifyApplicationThread();
        ArrayList mediaSourceList = new ArrayList<>();
        int i2 = 0;
        while (i2 < mediaItems.size) {
            mediaSourceList.add(playerInternal.mediaSourceFactory.createMediaSource((MediaItem) mediaItems.get(i2)));
            i2++;
        }
        playerInternal.verifyApplicationThread();
        playerInternal.getCurrentWindowIndexInternal(playerInternal.playbackInfo);
        playerInternal.getCurrentPosition();
        playerInternal.operationCount++;
        if (!holderList.isEmpty()) {
            playerInternal.removeMediaSourceHolders(holderList.size());
        }
        ArrayList holders = new ArrayList<>();
        int i3 = 0;
        while (i3 < mediaSourceList.size()) {
            MediaSourceEntry entry = new MediaSourceEntry((MediaSource) mediaSourceList.get(i3), playerInternal.useLazyPreparation);
            holders.add(entry);
            holderList.add(i3, new MediaSourceHolder(entry.uid, entry.mediaSource));
            i3++;
        }
        playerInternal.shuffleOrder = playerInternal.shuffleOrder.cloneAndInsert(holders.size());
        PlaylistTimeline timeline = new PlaylistTimeline(holderList, playerInternal.shuffleOrder);
        boolean isEmpty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        // windowCount is never negative, so this throw can only fire if the timeline is
        // inconsistent; a start index of 0 is always within range.
        if (!isEmpty && -1 >= windowCount) {
            throw new IllegalSeekPositionException();
        }
        int startIndex = timeline.getFirstWindowIndex(playerInternal.shuffleModeEnabled);
        // The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) stands for "time unset", which
        // means start at the window's default position.
        PlaybackInfo playbackInfo = playerInternal.resolvePlaybackInfo(playerInternal.playbackInfo, timeline, playerInternal.resolveSeekPosition(timeline, startIndex, -9223372036854775807L));
        int newState = playbackInfo.playbackState;
        // Unless the player is idle (1), a non-empty timeline moves to buffering (2); an empty one
        // or an out-of-range index moves to ended (4).
        if (startIndex != -1 && newState != 1) {
            if (!timeline.isEmpty() && startIndex < windowCount) {
                newState = 2;
            } else {
                newState = 4;
            }
        }
        PlaybackInfo withPlaybackState = ExoPlayerImpl.withPlaybackState(playbackInfo, newState);
        ExoPlayerImplInternal internalPlayer = playerInternal.playbackHandler;
        long startPositionUs = Strings.msToUs(-9223372036854775807L);
        ShuffleOrder shuffleOrder = playerInternal.shuffleOrder;
        // Message 17 hands the new sources to the playback thread; the listener-facing state is
        // updated immediately after without waiting for it.
        internalPlayer.handler.obtainMessage(17, new SetMediaItemsMessage(holders, shuffleOrder, startIndex, startPositionUs)).sendToTarget();
        playerInternal.updatePlaybackInfo(withPlaybackState, 0, !playerInternal.playbackInfo.periodId.periodUid.equals(withPlaybackState.periodId.periodUid) && !playerInternal.playbackInfo.timeline.isEmpty(), 4, playerInternal.getAdjustedPosition(withPlaybackState), -1, false);
        ((ExoPlayerImpl) getExoPlayer()).prepare();
        ExoPlayer exoPlayer = getExoPlayer();
        PlayerListener eventListener = new PlayerListener(this);
        ((ExoPlayerImpl) exoPlayer).listeners.add(eventListener);
        ImageButton imageButton3 = this.qualityButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitialized("btnPlayerQuality");
            throw null;
        }
        imageButton3.setOnClickListener(new ClickListener(this, 2));
        ImageButton imageButton4 = this.speedButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitialized("btnPlayerSpeed");
            throw null;
        }
        imageButton4.setOnClickListener(new ClickListener(this, 3));
    }

    /**
     * Safe to call more than once in the sense that it is a no-op before setupPlayer; onDestroy
     * and returnToSplash both call it.
     */
    public final void releasePlayer() {
        if (this.mExoPlayer == null) {
            return;
        }
        Log.v("FPA - release media", "called!");
        // remove all media items before releasing the player
        ExoPlayerImpl playerInternal = (ExoPlayerImpl) getExoPlayer();
        ArrayList holderList = playerInternal.mediaSourceHolders;
        playerInternal.verifyApplicationThread();
        int holderCount = holderList.size();
        // Math.min against Integer.MAX_VALUE always returns holderCount, so every holder is
        // removed.
        int min = Math.min(Integer.MAX_VALUE, holderCount);
        if (holderCount > 0 && min != 0) {
            PlaybackInfo playbackInfo = playerInternal.playbackInfo;
            int currentWindowIndex = playerInternal.getCurrentWindowIndexInternal(playbackInfo);
            long contentPosition = playerInternal.getContentPositionInternal(playbackInfo);
            Timeline previousTimeline = playbackInfo.timeline;
            int previousWindowCount = holderList.size();
            playerInternal.operationCount++;
            playerInternal.removeMediaSourceHolders(min);
            PlaylistTimeline timeline = new PlaylistTimeline(playerInternal.mediaSourceHolders, playerInternal.shuffleOrder);
            Pair position;
            if (!previousTimeline.isEmpty() && !timeline.isEmpty()) {
                position = previousTimeline.getPeriodPositionUs(playerInternal.window, playerInternal.period, currentWindowIndex, Strings.msToUs(contentPosition));
                Object periodUid = position.first;
                if (timeline.getIndexOfPeriod(periodUid) == -1) {
                    int nextWindowIndex = ExoPlayerImplInternal.resolveSubsequentPeriod(playerInternal.window, playerInternal.period, playerInternal.repeatMode, playerInternal.shuffleModeEnabled, periodUid, previousTimeline, timeline);
                    if (nextWindowIndex != -1) {
                        TimelineWindow window = playerInternal.window;
                        timeline.getWindow(nextWindowIndex, window, 0L);
                        position = playerInternal.resolveSeekPosition(timeline, nextWindowIndex, Strings.usToMs(window.defaultPositionUs));
                    } else {
                        position = playerInternal.resolveSeekPosition(timeline, -1, -9223372036854775807L);
                    }
                }
            } else {
                // When removal empties a non-empty timeline, the position resolves to "unset"
                // (index -1); otherwise the current index and position are kept.
                boolean z = !previousTimeline.isEmpty() && timeline.isEmpty();
                position = playerInternal.resolveSeekPosition(timeline, z ? -1 : currentWindowIndex, z ? -9223372036854775807L : contentPosition);
            }
            PlaybackInfo newPlayback = playerInternal.resolvePlaybackInfo(playbackInfo, timeline, position);
            int state = newPlayback.playbackState;
            // Removing every window while playing beyond the new count forces the ended state (4)
            // rather than leaving the player buffering.
            if (state != 1 && state != 4 && min > 0 && min == previousWindowCount && currentWindowIndex >= newPlayback.timeline.getWindowCount()) {
                newPlayback = ExoPlayerImpl.withPlaybackState(newPlayback, 4);
            }
            ExoPlayerImplInternal exoPlayerImplInternal = playerInternal.playbackHandler;
            ShuffleOrder shuffleOrder = playerInternal.shuffleOrder;
            HandlerWrapper handlerWrapper = exoPlayerImplInternal.handler;
            MessageBuilder removeMediaItemsMessage = HandlerWrapper.getMessageFromPool();
            // Message 20 removes the range [0, min) on the playback thread with the updated
            // shuffle order.
            removeMediaItemsMessage.message = handlerWrapper.handler.obtainMessage(20, 0, min, shuffleOrder);
            removeMediaItemsMessage.sendToTarget();
            playerInternal.updatePlaybackInfo(newPlayback, 0, !newPlayback.periodId.periodUid.equals(playerInternal.playbackInfo.periodId.periodUid), 4, playerInternal.getAdjustedPosition(newPlayback), -1, false);
        }
        ExoPlayerImpl playerInternal2 = (ExoPlayerImpl) getExoPlayer();
        StringBuilder sb = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(playerInternal2)))
                .append(" [AndroidXMedia3/1.8.0] [").append(Strings.deviceDebugInfo).append("] [");
        HashSet registeredModules = VersionInfo.registeredModules;
        String str;
        synchronized (VersionInfo.class) {
            str = VersionInfo.registeredModulesString;
        }
        Logger.w("ExoPlayerImpl", sb.append(str).append("]").toString());
        playerInternal2.verifyApplicationThread();
        playerInternal2.audioFocusManager.release();
        playerInternal2.wakeLockManager.setEnabled(false);
        playerInternal2.wifiLockManager.setEnabled(false);
        ExoPlayerImplInternal exoPlayerImplInternal2 = playerInternal2.playbackHandler;
        boolean released;
        // The release message is sent only once, and only while the playback thread is alive; the
        // wait is bounded by releaseTimeoutMs.
        if (!exoPlayerImplInternal2.released && exoPlayerImplInternal2.playbackLooper.getThread().isAlive()) {
            exoPlayerImplInternal2.released = true;
            ReleaseCondition condition = new ReleaseCondition(exoPlayerImplInternal2.clock);
            exoPlayerImplInternal2.handler.obtainMessage(7, condition).sendToTarget();
            released = condition.blockUntil(exoPlayerImplInternal2.releaseTimeoutMs);
        } else {
            released = true;
        }
        if (!released) {
            // A timed-out release is reported to listeners as an error before they are released,
            // so that notice must come first.
            playerInternal2.listeners.sendEvent(10, new ListenerEvent(22));
        }
        playerInternal2.listeners.release();
        playerInternal2.applicationHandler.handler.removeCallbacksAndMessages(null);
        ListenerRegistry listenerRegistry = playerInternal2.eventDispatcher;
        AnalyticsCollector analyticsCollector = playerInternal2.analyticsCollector;
        CopyOnWriteArrayList listenerHolders = listenerRegistry.eventListeners.listeners;
        // CopyOnWriteArrayList lets the analytics listener be removed during iteration without
        // throwing.
        for (ListenerItem listenerHolder : (CopyOnWriteArrayList<ListenerItem>) listenerHolders) {
            if (listenerHolder.listener == analyticsCollector) {
                listenerHolder.released = true;
                listenerHolders.remove(listenerHolder);
            }
        }
        PlaybackInfo playbackInfo2 = playerInternal2.playbackInfo;
        if (playbackInfo2.sleepingForOffload) {
            playerInternal2.playbackInfo = playbackInfo2.copyWithUpdatedPosition();
        }
        // Final state is idle (1) with buffered position set to the current position and zero
        // buffered duration.
        PlaybackInfo playbackInfo3 = ExoPlayerImpl.withPlaybackState(playerInternal2.playbackInfo, 1);
        playerInternal2.playbackInfo = playbackInfo3;
        PlaybackInfo playbackInfo4 = playbackInfo3.withLoadingPeriod(playbackInfo3.periodId);
        playerInternal2.playbackInfo = playbackInfo4;
        playbackInfo4.bufferedPositionUs = playbackInfo4.positionUs;
        playerInternal2.playbackInfo.totalBufferedDurationUs = 0L;
        AnalyticsCollector collector = playerInternal2.analyticsCollector;
        HandlerWrapper handlerWrapper4 = collector.handler;
        LazyFactoryKt.checkNotNull(handlerWrapper4);
        handlerWrapper4.post(new ReleaseAction(collector, 12));
        playerInternal2.clearVideoOutput();
        Surface surface = playerInternal2.surface;
        // The surface is released and cleared so that a repeat release cannot release it twice.
        if (surface != null) {
            surface.release();
            playerInternal2.surface = null;
        }
        playerInternal2.videoSize = VideoSize.EMPTY;
    }

    public final void returnToSplash() {
        releasePlayer();
        Intent intent = new Intent(this, SplashActivity.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the splash screen
        // starts with a cleared back stack.
        intent.setFlags(268468224);
        startActivity(intent);
        finish();
    }

    /**
     * Sends nothing when there is no report id, no player, or an unknown or zero duration, which
     * also avoids dividing by zero.
     */
    public final void sendWatchPercent() {
        Log.v("watch_percent", "sendWatchPercent");
        if (this.userDayReportId != 0 && this.mExoPlayer != null) {
            long duration = ((ExoPlayerImpl) getExoPlayer()).getDuration();
            if (duration > 0L) {
                // Example: position 45000 ms of a 60000 ms duration gives 75; the result is
                // clamped to 0..100.
                int percent = Dimension.coerceIn((int) (((ExoPlayerImpl) getExoPlayer()).getCurrentPosition() * 100L / duration), 0, 100);
                BaseViewModel viewModel = getPlayerViewModel();
                int reportId = this.userDayReportId;
                if (reportId != 0) {
                    VideoWatchPercentModel watchPercentModel = new VideoWatchPercentModel(percent);
                    Log.v("FPA-viewModel", "watch_percent request calling: dayId=" + reportId + " percent=" + percent);
                    viewModel.disposables.addAll(viewModel.repository.trackTheVideoWatchPercentage(reportId, watchPercentModel).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(WatchPercentHandlers.onSuccess, WatchPercentHandlers.onError));
                    return;
                }
            }
        }
    }

    @Override
    public final Object getComponent() {
        return componentManager().a();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onError(Object error) {
        hideLoading();
        handleError(error);
    }

    @Override
    public final void onClose() {
        returnToSplash();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInjected(savedInstanceState);
        getPlayerViewModel().setListener(this);
        // 8192 is FLAG_SECURE, which blocks screenshots and screen recording of the video.
        getWindow().setFlags(8192, 8192);
        View view = getLayoutInflater().inflate(R.layout.activity_fullscreen_player, null, false);
        int i = R.id.btnBack;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btnBack, view);
        if (appCompatImageView != null) {
            i = R.id.btnReplayVideo;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(R.id.btnReplayVideo, view);
            if (materialButton != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                i = R.id.player_view;
                PlayerView playerView = (PlayerView) ViewFinder.findChildViewById(R.id.player_view, view);
                if (playerView != null) {
                    this.binding = new SubscriptionIntroBinding(layout, appCompatImageView, materialButton, playerView, 2);
                    setContentView(layout);
                    BackPressedHelper.addCallback(getOnBackPressedDispatcher(), this, new BackPressedAction(this, 12));
                    // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while the player
                    // is open.
                    getWindow().addFlags(128);
                    Intent intent = getIntent();
                    if (intent != null) {
                        this.videoId = intent.getIntExtra("video_id", 0);
                        String stringExtra = intent.getStringExtra("video_path");
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        this.videoPath = stringExtra;
                        this.openDirectly = intent.getBooleanExtra("open_directly", false);
                        this.dayId = intent.getIntExtra("day_id", 0);
                        this.userDayReportId = intent.getIntExtra("user_day_report_id", 0);
                        // open_directly is removed from the intent so a recreated activity does
                        // not repeat the direct-open flow.
                        intent.removeExtra("open_directly");
                    }
                    // Users without an active subscription who open directly get a dialog and
                    // return early; its close handler goes back to splash.
                    if (!getPlayerViewModel().repository.isUserHasActiveSubscription() && this.openDirectly) {
                        UserNotActiveDialog dialog = new UserNotActiveDialog();
                        dialog.listener = this;
                        dialog.show(getSupportFragmentManager(), "user_not_active");
                        return;
                    }
                    if (this.openDirectly) {
                        PlayerViewModel playerViewModel = getPlayerViewModel();
                        int sprintDayId = this.dayId;
                        // Direct opens fetch the sprint day first; the player is set up only
                        // through the path given to the sprintDayResult observer.
                        playerViewModel.disposables.addAll(playerViewModel.repository.getSprintDay(sprintDayId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SprintDayHandler(playerViewModel, 0), new SprintDayHandler(playerViewModel, 1)));
                    } else {
                        String cacheKey = this.videoCacheKey = ViewModelScopeKt.toCacheKey(this.videoPath);
                        Log.v("FPA videoPath", this.videoPath + " - " + cacheKey);
                        setupPlayer();
                    }
                    SubscriptionIntroBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatImageView) binding.firstView).setOnClickListener(new ClickListener(this, 0));
                    SubscriptionIntroBinding binding1 = this.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ((PlayerView) binding1.thirdView).setControllerVisibilityListener(new ControllerListener(this, 25));
                    SubscriptionIntroBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ((MaterialButton) binding2.secondView).setOnClickListener(new ClickListener(this, 1));
                    getPlayerViewModel().videoResult.observe(this, new StateObserver(this, 0));
                    getPlayerViewModel().sprintDayResult.observe(this, new StateObserver(this, 1));
                    return;
                }
            }
        }
        // i tracks the last ID looked up, so the message names the first view missing from the
        // layout.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        CoroutineJob coroutineJob = this.watchJob;
        if (coroutineJob != null) {
            // The watch job is cancelled before the final percent is sent, and the report runs
            // before releasePlayer because it reads the player's position.
            coroutineJob.cancel(null);
        }
        this.watchJob = null;
        sendWatchPercent();
        releasePlayer();
        onDestroyInjected();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mExoPlayer != null) {
            long position = ((ExoPlayerImpl) getExoPlayer()).getCurrentPosition();
            // Positions are saved only beyond 60000 ms (one minute) and only for a non-zero video
            // id.
            if (position > 60000L) {
                Log.v("FPA - start save", "saving");
                PlayerViewModel playerViewModel = getPlayerViewModel();
                int mVideoId = this.videoId;
                Long mLastPosition = position;
                if (mVideoId != 0) {
                    try {
                        DispatcherRef dispatcher = DispatcherSource.defaultDispatcher;
                        CoroutineLauncherKt.launch(ViewFinder.coroutineScope(CoroutineDispatchers.io), null, new SaveSeenVideoAction(playerViewModel, mVideoId, mLastPosition, null), 3);
                        return;
                    } catch (Exception e) {
                        Log.v("FPA-viewModel save_last", "error: " + e);
                        return;
                    }
                }
            }
        }
    }
}
