/*
 * Plays one video full screen with ExoPlayer and reports how far the user got. onCreate binds the
 * layout and reads the video id, path, day id and report id from the intent. It then either shows
 * the inactive-user dialog, loads the day through the view model, or builds the player at once;
 * the last two can lead to setupPlayer. The view model's LiveData feeds the saved position to
 * onSeenVideo and the loaded day to onSprintDay. onPause saves a position past one minute through
 * a coroutine, and onDestroy sends the watch percent before releasing the player.
 */
package live.bodygram.android.view.fullscreen_player;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.DaysVideo;
import live.bodygram.android.dao.entity.PlayerSpeed;
import live.bodygram.android.dao.entity.PlayerSpeedKt;
import live.bodygram.android.dao.entity.SeenVideo;
import live.bodygram.android.dao.entity.SprintsDay;
import live.bodygram.android.dao.entity.VideoWatchPercentModel;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.splash.SplashActivity;

import unnamed.PlayerViewModelSupplier;
import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;
import unnamed.DialogListener;
import unnamed.FullscreenPlayerBinding;
import unnamed.PlayerEventListener;
import unnamed.PlayerSpeedDialog;
import unnamed.SaveSeenVideoActionKt;
import unnamed.TrackSelectionDialogFragment;
import unnamed.UserNotActiveDialog;

public final class FullscreenPlayerActivity extends BaseActivity implements DialogListener, GeneratedComponentManagerHolder {

    /**
     * Built lazily by componentManager() under componentManagerLock; it is volatile so the
     * unlocked read sees a finished object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Set only by setupPlayer. Code that can run before that checks this field for null rather
     * than calling getExoPlayer(), which throws while it is unset.
     */
    public ExoPlayer mExoPlayer;
    /**
     * 0 means no known video, and onPause then saves no position.
     */
    public int videoId;
    public boolean openDirectly;
    public int dayId;
    /**
     * 0 means there is no report to update, so sendWatchPercent sends nothing.
     */
    public int userDayReportId;
    public ImageButton qualityButton;
    public ImageButton speedButton;
    public ProgressBar progressBar;
    public Job watchJob;
    public Integer lastIndex;
    public static final int defaultValue = 0;
    /**
     * Milliseconds taken from SeenVideo.getSeen_duration() in onSeenVideo.
     */
    public long savedPosition;
    public boolean hasStarted;
    public boolean isPlaybackPending;
    public Job pendingCallback;
    public TrackSelectionDialogFragment trackSelectionDialog;
    public PlayerEventListener playbackListener;
    /** The open speed list, which PlaybackSpeedClickListener closes once a speed is chosen. */
    public DialogFragment speedDialog;
    /**
     * Starts empty so that the m3u8 test and MediaItem.fromUri never see null; onCreate and
     * onSprintDay fill it in.
     */
    public String videoPath = "";
    public String deviceId;
    public FullscreenPlayerBinding binding;
    public final ArrayList<PlayerSpeed> playerSpeeds = PlayerSpeedKt.getPlayerSpeedList();
    /**
     * The suppliers fill the same store, factory and extras roles as in ViewModelLazy's
     * constructor. The view model is created on the first getPlayerViewModel() call.
     */
    public final ViewModelLazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PlayerViewModel.class), new PlayerViewModelSupplier(this, 1), new PlayerViewModelSupplier(this, 0), new PlayerViewModelSupplier(this, 2));

    public FullscreenPlayerActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
        // Playback counts as pending until the player reports otherwise; an empty string keeps
        // the device id non-null before setup.
        this.isPlaybackPending = true;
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
        ExoPlayer player = this.mExoPlayer;
        if (player == null) {
            // throwUninitializedPropertyAccessException always throws; the throw null after it is
            // never reached and only tells Java that the branch ends.
            Intrinsics.throwUninitializedPropertyAccessException("mExoPlayer");
            throw null;
        }
        return player;
    }

    public final PlayerViewModel getPlayerViewModel() {
        return (PlayerViewModel) this.viewModelDelegate.getValue();
    }

    public final void onCreateInjected(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    public final void onDestroyInjected() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }

    public final void setupPlayer() {
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // ANDROID_ID can come back null or empty. In that case a random UUID with a Rnd_ prefix is
        // used, so the id differs on each call.
        this.deviceId = androidId == null || androidId.isEmpty() ? "Rnd_" + UUID.randomUUID().toString() : androidId;
        PlayerViewModel playerViewModel = getPlayerViewModel();
        int id = this.videoId;
        // Requested before the player is built, so the saved position has time to arrive before
        // playback is ready.
        playerViewModel.loadSeenVideo(id);
        // The controller's fast-forward and rewind buttons jump 15 s ahead and 5 s back.
        this.mExoPlayer = new ExoPlayer.Builder(this).setSeekForwardIncrementMs(15000L).setSeekBackIncrementMs(5000L).build();
        FullscreenPlayerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.playerView.setPlayer(getExoPlayer());
        FullscreenPlayerBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.qualityButton = (ImageButton) binding1.playerView.findViewById(R.id.exo_quality);
        // The quality button shows only for an HLS playlist, a path that ends in "m3u8" in any
        // case; every other path hides it (8 = GONE).
        if (this.videoPath.regionMatches(true, this.videoPath.length() - 4, "m3u8", 0, 4)) {
            ImageButton imageButton = this.qualityButton;
            if (imageButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlayerQuality");
                throw null;
            }
            imageButton.setVisibility(View.VISIBLE);
        } else {
            ImageButton imageButton2 = this.qualityButton;
            if (imageButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlayerQuality");
                throw null;
            }
            imageButton2.setVisibility(View.GONE);
        }
        FullscreenPlayerBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.speedButton = (ImageButton) binding2.playerView.findViewById(R.id.exo_speed);
        FullscreenPlayerBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.progressBar = (ProgressBar) binding3.playerView.findViewById(R.id.exo_progressbar);
        // One item replaces the player's playlist; playback starts at its default position.
        getExoPlayer().setMediaItem(MediaItem.fromUri(this.videoPath));
        // prepare() only starts loading. The listener is added right after on the same main
        // thread, so it still receives the state changes that prepare causes, READY included.
        getExoPlayer().prepare();
        ExoPlayer exoPlayer = getExoPlayer();
        // Kept in a field so that onSeenVideo can call its READY handling again later.
        this.playbackListener = new PlayerEventListener(this);
        exoPlayer.addListener(this.playbackListener);
        ImageButton imageButton3 = this.qualityButton;
        if (imageButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayerQuality");
            throw null;
        }
        imageButton3.setOnClickListener(clicked -> showQualityDialog());
        ImageButton imageButton4 = this.speedButton;
        if (imageButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayerSpeed");
            throw null;
        }
        imageButton4.setOnClickListener(clicked -> showSpeedDialog());
    }

    public final void releasePlayer() {
        // Nothing exists to release when setupPlayer never ran, for example while the
        // inactive-user dialog is open or the day is still loading.
        if (this.mExoPlayer == null) {
            return;
        }
        Log.v("FPA - release media", "called!");
        // remove all media items before releasing the player
        getExoPlayer().clearMediaItems();
        getExoPlayer().release();
    }

    /**
     * The quality list of an HLS video (ClickListener case 2 in the snapshot): one dialog at a
     * time, over the player's current tracks.
     */
    public final void showQualityDialog() {
        TrackSelectionDialogFragment dialog = this.trackSelectionDialog;
        // While the previous dialog is still attached, another tap does nothing.
        if (dialog != null && dialog.isAdded()) {
            return;
        }
        this.trackSelectionDialog = new TrackSelectionDialogFragment();
        this.trackSelectionDialog.show(getSupportFragmentManager(), "track_selection");
    }

    /**
     * The speed list (ClickListener case 3 in the snapshot). The dialog gets this screen's own
     * list, so the speed chosen last is the one marked the next time it opens.
     */
    public final void showSpeedDialog() {
        PlayerSpeedDialog dialog = new PlayerSpeedDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("SPEEDS", this.playerSpeeds);
        dialog.setArguments(arguments);
        // The dialog reports the chosen speed back through this activity as its DialogListener.
        dialog.listener = this;
        this.speedDialog = dialog;
        dialog.show(getSupportFragmentManager(), "player_speed");
    }

    /**
     * btnReplayVideo shows after the player jumped to the saved position (ClickListener case 1 in
     * the snapshot): it starts the video over from its beginning.
     */
    public final void replayFromStart() {
        if (this.mExoPlayer == null) {
            return;
        }
        // Seeks to 0 ms of the current item; the replay button is then hidden because the saved
        // position no longer applies.
        getExoPlayer().seekTo(0L);
        this.binding.btnReplayVideo.setVisibility(View.GONE);
    }

    /**
     * The position kept for this video in seen_videos (StateObserver case 0 in the snapshot). It
     * usually comes before the player is ready; when it comes after, the jump is made now.
     */
    public final void onSeenVideo(SeenVideo seenVideo) {
        this.savedPosition = seenVideo.getSeen_duration();
        // With no player yet, or a player not yet READY, nothing is done here and the position
        // waits in savedPosition.
        if (this.mExoPlayer != null && getExoPlayer().getPlaybackState() == Player.STATE_READY) {
            this.playbackListener.onPlaybackStateChanged(Player.STATE_READY);
        }
    }

    /**
     * A directly opened day (StateObserver case 1 in the snapshot): its first video is played,
     * the one that the day screen passes in video_path and video_id.
     */
    public final void onSprintDay(SprintsDay sprintDay) {
        // A null video list and an empty one both give a null video. In either case only the error
        // is logged and no player is built.
        DaysVideo video = sprintDay.getVideos() == null || sprintDay.getVideos().isEmpty() ? null : sprintDay.getVideos().get(0);
        if (video == null || video.getUrl() == null) {
            onError("day " + this.dayId + " has no video");
            return;
        }
        this.videoPath = video.getUrl();
        // A missing id becomes 0, which turns off the position save in onPause.
        this.videoId = video.getId() == null ? 0 : video.getId().intValue();
        Log.v("FPA videoPath", this.videoPath);
        setupPlayer();
    }

    public final void returnToSplash() {
        releasePlayer();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the splash
        // screen is left as the only one; finish() then ends this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void sendWatchPercent() {
        Log.v("watch_percent", "sendWatchPercent");
        // Nothing is sent without a report id or a built player.
        if (this.userDayReportId != 0 && this.mExoPlayer != null) {
            long duration = getExoPlayer().getDuration();
            // ExoPlayer reports an unknown duration as a negative constant until media is loaded,
            // so nothing is sent then; the test also keeps a zero duration out of the division.
            if (duration > 0L) {
                // The product is a long, and the result is clamped to 0..100. Example: position 45
                // 000 ms of a 90 000 ms video gives 4 500 000 / 90 000 = 50.
                int percent = Math.max(0, Math.min(100, (int) (getExoPlayer().getCurrentPosition() * 100L / duration)));
                BaseViewModel<DialogListener> viewModel = getPlayerViewModel();
                int reportId = this.userDayReportId;
                if (reportId != 0) {
                    VideoWatchPercentModel watchPercentModel = new VideoWatchPercentModel(percent);
                    Log.v("FPA-viewModel", "watch_percent request calling: dayId=" + reportId + " percent=" + percent);
                    // The request runs on the io scheduler and its result is logged on the main
                    // thread. The Disposable goes into the view model's disposables.
                    viewModel.disposables.addAll(viewModel.repository.trackTheVideoWatchPercentage(reportId, watchPercentModel).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> Log.v("watch_percent", "sent: " + response.code()),
                                    error -> Log.v("watch_percent", "error: " + error)));
                    return;
                }
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** The screen has no loading view or error text of its own, so a failed load is only logged. */
    @Override
    public final void onError(Object error) {
        Log.w("FPA", "load failed: " + error);
    }

    @Override
    public final void onClose() {
        // Reached from dialogs that take this activity as their listener, such as the
        // inactive-user dialog, and always leaves through the splash screen.
        returnToSplash();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInjected(savedInstanceState);
        // The view model reports load errors to its attached view, so attaching before any request
        // lets onError receive them.
        getPlayerViewModel().attachView(this);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        View view = getLayoutInflater().inflate(R.layout.activity_fullscreen_player, null, false);
        // i holds the id of the view being looked up, so the exception at the end names the first
        // one that is missing.
        int i = R.id.btnBack;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnBack);
        if (appCompatImageView != null) {
            i = R.id.btnReplayVideo;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnReplayVideo);
            if (materialButton != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                i = R.id.player_view;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                if (playerView != null) {
                    this.binding = new FullscreenPlayerBinding(layout, appCompatImageView, materialButton, playerView);
                    setContentView(layout);
                    // Back closes the player; onDestroy then reports the watch percent. Stands in
                    // DispatchingFunction case 12 (BackPressedAction(this, 12) in the code).
                    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                        @Override
                        public void handleOnBackPressed() {
                            FullscreenPlayerActivity activity = FullscreenPlayerActivity.this;
                            // When this is the only activity in its task, finishing would leave
                            // the task empty, so the splash screen is opened in its place.
                            if (activity.isTaskRoot()) {
                                activity.returnToSplash();
                            } else {
                                activity.finish();
                            }
                        }
                    });
                    // Keeps the display on for as long as this window is visible during playback.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Intent intent = getIntent();
                    if (intent != null) {
                        this.videoId = intent.getIntExtra("video_id", 0);
                        String stringExtra = intent.getStringExtra("video_path");
                        // A missing path becomes an empty string, the same as the field's initial
                        // value.
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        this.videoPath = stringExtra;
                        this.openDirectly = intent.getBooleanExtra("open_directly", false);
                        this.dayId = intent.getIntExtra("day_id", 0);
                        this.userDayReportId = intent.getIntExtra("user_day_report_id", 0);
                        // Removed once read, so a later read of open_directly from this same
                        // intent gives false.
                        intent.removeExtra("open_directly");
                    }
                    // Only a direct open checks the subscription. The early return leaves the
                    // player unbuilt and skips the button and observer setup below, so only the
                    // dialog's onClose can move on.
                    if (!getPlayerViewModel().repository.isUserHasActiveSubscription() && this.openDirectly) {
                        UserNotActiveDialog dialog = new UserNotActiveDialog();
                        dialog.setListener(this);
                        dialog.show(getSupportFragmentManager(), "user_not_active");
                        return;
                    }
                    if (this.openDirectly) {
                        PlayerViewModel playerViewModel = getPlayerViewModel();
                        int sprintDayId = this.dayId;
                        // The day loads on the io scheduler, and its value is set on
                        // sprintDayResult on the main thread. LiveData hands that value to the
                        // observer added at the end of onCreate once it is active, so a result
                        // that arrives first is not lost.
                        playerViewModel.disposables.addAll(playerViewModel.repository.getSprintDay(sprintDayId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(playerViewModel.getSprintDayResult()::setValue, error -> playerViewModel.getView().onError(error)));
                    } else {
                        Log.v("FPA videoPath", this.videoPath);
                        setupPlayer();
                    }
                    FullscreenPlayerBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The on-screen back arrow goes through the same dispatcher, so it runs the
                    // callback registered above.
                    binding.btnBack.setOnClickListener(clicked -> getOnBackPressedDispatcher().onBackPressed());
                    FullscreenPlayerBinding binding1 = this.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The back button shows and hides together with the player's controls.
                    binding1.playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> binding1.btnBack.setVisibility(visibility));
                    FullscreenPlayerBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.btnReplayVideo.setOnClickListener(clicked -> replayFromStart());
                    // Both observers follow this activity's lifecycle and receive values only
                    // while it is at least started.
                    getPlayerViewModel().getVideoResult().observe(this, this::onSeenVideo);
                    getPlayerViewModel().getSprintDayResult().observe(this, this::onSprintDay);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // The job is cancelled and cleared before the player is released.
        Job coroutineJob = this.watchJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        this.watchJob = null;
        // Must run before releasePlayer, because the percent is read from the live player's
        // position and duration.
        sendWatchPercent();
        releasePlayer();
        // super.onDestroy and clearing the saved-state holder come last, after the player is gone.
        onDestroyInjected();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mExoPlayer != null) {
            long position = getExoPlayer().getCurrentPosition();
            // Positions of one minute (60 000 ms) or less are not saved. For example, 59 000 ms
            // saves nothing, while 61 000 ms saves 61 000 for this video.
            if (position > 60000L) {
                Log.v("FPA - start save", "saving");
                PlayerViewModel playerViewModel = getPlayerViewModel();
                int mVideoId = this.videoId;
                Long mLastPosition = position;
                if (mVideoId != 0) {
                    try {
                        // The coroutine runs on the IO dispatcher in a new scope that is not bound
                        // to this activity, so the save is not cancelled when the screen closes.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> SaveSeenVideoActionKt.saveSeenVideo(playerViewModel, mVideoId, mLastPosition, continuation));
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
