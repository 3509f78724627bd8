package unnamed;

import android.os.Looper;

import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

/**
 * Stands in media3's ExoPlayer.Builder(context): the four suppliers (renderers, media source
 * factory, track selector, load control), the looper and the defaults, with seek back 5 s and seek
 * forward 15 s (startDelay, hideDelay). FullscreenPlayerActivity builds the real builder instead.
 */
public final class PlayerController {
    public final FullscreenPlayerActivity activity;
    public final Renderer leftRenderer;
    public final Renderer rightRenderer;
    public final Renderer topRenderer;
    public final Renderer bottomRenderer;
    public final long timeoutMs;
    public final long minIntervalMs;
    public final int priority;
    public final Config config;
    public final String tag;
    public final long maxIntervalMs;
    public final int lastIndex;
    public final Range range;
    public final ControllerDefaults defaults;
    public final boolean autoStart;
    public final Looper looper;
    public final ControllerState state;
    public final Mode mode;
    public final boolean active;
    public long startDelay;
    public long hideDelay;
    public boolean enabled;

    public PlayerController(FullscreenPlayerActivity activity) {
        // The four renderers share the activity and differ only by the index 0 to 3, matching
        // left, right, top and bottom.
        Renderer left = new Renderer(activity, 0);
        Renderer right = new Renderer(activity, 1);
        Renderer top = new Renderer(activity, 2);
        Renderer bottom = new Renderer(activity, 3);
        this.activity = activity;
        this.leftRenderer = left;
        this.rightRenderer = right;
        this.topRenderer = top;
        this.bottomRenderer = bottom;
        // Read only so that Strings is initialised; the value is not used.
        String strings = Strings.VALUE;
        Looper looper = Looper.myLooper();
        // Uses the calling thread's looper when it has one; on a thread without a looper it falls
        // back to the main looper, so the field is never null.
        this.looper = looper == null ? Looper.getMainLooper() : looper;
        this.defaults = ControllerDefaults.DEFAULT;
        this.priority = 1;
        this.autoStart = true;
        this.mode = Mode.DEFAULT;
        // Start and hide delays are the only timing fields left mutable; they start at 5 s and 15
        // s.
        this.startDelay = 5000L;
        this.hideDelay = 15000L;
        this.timeoutMs = 3000;
        this.state = ControllerState.DEFAULT;
        // The range runs from 20 ms to 500 ms, converted through Strings.fromMillis.
        this.range = new Range(Strings.fromMillis(20L), Strings.fromMillis(500L));
        this.config = Config.DEFAULT;
        this.minIntervalMs = 500;
        this.maxIntervalMs = 2000;
        this.active = true;
        this.tag = "";
        this.lastIndex = -1000;
        // Created for its constructor's side effects; the instance is not kept.
        new Logger2();
    }


}
