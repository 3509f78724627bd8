/*
 * Bundles many unrelated helpers into one class: the constructor that runs sets `kind` and loads
 * the two untyped slots `primary` and `secondary` with the objects that role needs. Each method
 * casts the slots to the types its own role expects, so it only works on an instance built for
 * that role. The roles include tiling seek bar drawables, holding a `.lck` file lock, logging
 * HTTP/2-style frames through a `Logger` and `Level`, counting key locks with a small pool,
 * wrapping a `MediaCodec`, keeping a guarded map of lock entries, querying Room dependencies,
 * reading an auto-init flag, trimming reusable slots and holding gradient stops. `onStateChange`
 * and `toString` choose their behaviour by switching on `kind`.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;


public class MultiRoleHelper implements CodecAdapter, StateListener, TaskListener, SlotReusePolicy {

    /**
     * Order matters: `setupSeekBarDrawables` reads index 0 as the indeterminate drawable and index
     * 1 as the progress drawable.
     */
    public static final int[] DRAWABLE_ATTRS = new int[] { android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };

    /**
     * Holds whatever the active role needs (a logger, a codec, a map, a file name, a view...), so
     * its real type depends on `kind`.
     */
    public Object primary;
    /**
     * Second role slot; some roles fill it lazily, such as the first tile bitmap or the open lock
     * channel.
     */
    public Object secondary;
    /**
     * Set once by each constructor; `onStateChange` and `toString` switch on it to pick their
     * behaviour.
     */
    public final int kind;

    /**
     * Kind 19 builds the frame logger pair, kind 25 builds the monitor plus lock-entry map, and
     * any other kind gets the key-lock map and pool that `unlock` uses.
     */
    public MultiRoleHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19: {
                Level level = Level.FINE;
                Logger logger = Logger.getLogger(ClientTransport.class.getName());
                // Both values are checked before being stored, so `isLoggable2` and the log
                // methods can cast and use them without null checks.
                NullChecks.checkNotNull(level, "level");
                secondary = level;
                NullChecks.checkNotNull(logger, "logger");
                primary = logger;
                return;
            }
            case 25:
                // A plain object whose only job is to be the monitor that `getOrCreateLock`,
                // `containsLock`, `removeLock` and `removeAllMatching` synchronize on; the map
                // keeps insertion order.
                primary = new Object();
                secondary = new LinkedHashMap<>();
                return;
            default:
                // Maps a task group string to its `KeyLock`; `unlock` decrements and retires
                // entries here and recycles them into the pool.
                primary = new HashMap<>();
                secondary = new LockPool(1);
                return;
        }
    }

    // ... kind 8 (the FullscreenPlayerActivity constructor) stands in media3's
    // DefaultRenderersFactory(context), which ExoPlayer.Builder(context) builds for the player.

    public MultiRoleHelper(AbsSeekBar seekBar) {
        // `secondary` starts null so that `tileDrawable` can record the first bitmap it meets.
        kind = 1;
        primary = seekBar;
    }

    /**
     * Reads both styled drawables from the seek bar's attributes, runs each through
     * `tileDrawable`, and sets them back on the bar before recycling the attribute array.
     */
    public void setupSeekBarDrawables(AttributeSet attrs, int defStyleAttr){
        AbsSeekBar s = (AbsSeekBar) primary;
        StyledAttributes a = StyledAttributes.obtain(s.getContext(), attrs, DRAWABLE_ATTRS, defStyleAttr, 0);
        Drawable d = a.getDrawable(0);
        if (d != null) {
            // Each animation frame is tiled with clipping on, and the copy keeps the one-shot flag
            // and every frame duration.
            if (d instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) d;
                int count = animationDrawable.getNumberOfFrames();
                AnimationDrawable newBg = new AnimationDrawable();
                newBg.setOneShot(animationDrawable.isOneShot());
                for (var i = 0; i < count; i++) {
                    var frameDrawable = tileDrawable(animationDrawable.getFrame(i), true);
                    // 10000 is the top of the drawable level range, so a clipped frame shows in
                    // full instead of being hidden at level 0.
                    frameDrawable.setLevel(1 * 10000);
                    newBg.addFrame(frameDrawable, animationDrawable.getDuration(i));
                }
                newBg.setLevel(1 * 10000);
                d = newBg;
            }
            s.setIndeterminateDrawable(d);
        }

        // Passing `false` here leaves the outer drawable unclipped; the recursion clips only the
        // progress and secondary-progress layers inside it.
        d = a.getDrawable(1);
        if (d != null) {
            var tree = tileDrawable(d, false);
            s.setProgressDrawable(tree);
        }
        // Recycled only after both drawables have been read, because `getDrawable` needs the array
        // live.
        a.recycle();
    }

    /**
     * Rebuilds a drawable tree so bitmap tiles repeat: a `LayerDrawable` is copied layer by layer,
     * a `BitmapDrawable` becomes a rounded `ShapeDrawable` with a repeating shader, and any other
     * drawable comes back unchanged. For a layer list of background, secondaryProgress and
     * progress, only the last two end up in a `ClipDrawable`.
     */
    public Drawable tileDrawable(Drawable d, boolean clip) {
        if (d instanceof LayerDrawable) {
            LayerDrawable bg = (LayerDrawable) d;
            int numLayers = bg.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[numLayers];
            for (int i = 0; i < numLayers; i++) {
                int id = bg.getId(i);
                // The clip flag for each child is worked out from that layer's id, not taken from
                // the incoming `clip` argument.
                outDrawables[i] = tileDrawable(bg.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            // Copying ids keeps the layers findable by `android.R.id.progress`, which
            // `ProgressBar` uses to set levels; gravity, size and insets are copied so the layout
            // looks the same.
            for (int i = 0; i < numLayers; i++) {
                newBg.setId(i, bg.getId(i));
                newBg.setLayerGravity(i, bg.getLayerGravity(i));
                newBg.setLayerWidth(i, bg.getLayerWidth(i));
                newBg.setLayerHeight(i, bg.getLayerHeight(i));
                newBg.setLayerInsetLeft(i, bg.getLayerInsetLeft(i));
                newBg.setLayerInsetRight(i, bg.getLayerInsetRight(i));
                newBg.setLayerInsetTop(i, bg.getLayerInsetTop(i));
                newBg.setLayerInsetBottom(i, bg.getLayerInsetBottom(i));
                newBg.setLayerInsetStart(i, bg.getLayerInsetStart(i));
                newBg.setLayerInsetEnd(i, bg.getLayerInsetEnd(i));
            }
            return newBg;
        } else if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // the first tile bitmap seen is kept
            if ((Bitmap) secondary == null) {
                secondary = bitmap;
            }

            // Eight values give an x and y radius of 5 pixels for each of the four corners.
            float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
            RoundRectShape r = new RoundRectShape(roundedCorners, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(r);
            // The bitmap repeats along the bar's length and its edge pixels are stretched
            // vertically, so one small tile can fill any bar width.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            shapeDrawable.getPaint().setShader(bitmapShader);
            // Carries over the source drawable's colour filter so tinting still applies to the new
            // shape.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // A left-anchored horizontal `ClipDrawable` shows a share of its width set by its
            // level, which is how the progress fill grows.
            return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : shapeDrawable;
        }

        return d;
    }

    /**
     * Takes an exclusive lock on the `.lck` path in `primary`; once `secondary` holds a channel,
     * later calls do nothing. `FileChannel.lock()` blocks until the lock is granted.
     */
    public void lockFile() throws IOException{
        String mFileName = (String) primary;
        if (((FileChannel)secondary) == null) {
            try {
                File lockFile = new File(mFileName);
                File parentFile = lockFile.getParentFile();
                if (parentFile != null) {
                    // The result of `mkdirs` is not checked; if the directory still does not
                    // exist, opening the stream throws and falls into the catch.
                    parentFile.mkdirs();
                }
                FileChannel c = new FileOutputStream(lockFile).getChannel();
                // Stored before locking so the catch block can close the channel if `lock()`
                // throws.
                secondary = c;
                if (c != null) {
                    c.lock();
                }
            } catch (Throwable error) {
                FileChannel c = (FileChannel)secondary;
                if (c != null) {
                    c.close();
                }

                // Reset so a later `lockFile` call tries again instead of thinking the lock is
                // held.
                secondary = null;
                throw new IllegalStateException(TextUtil.concat("Unable to lock file: '", mFileName, "'."), error);
            }
        }
    }

    /**
     * True when the stored logger would emit at the stored level (FINE by default); every log
     * method checks this first so it builds no message otherwise.
     */
    public boolean isLoggable2(){
        return ((Logger)primary).isLoggable((Level)secondary);
    }

    /**
     * The payload is shown through `bufferPreview`, so at most 64 bytes appear in hex.
     */
    public void logData(int direction, int streamId, Buffer2 buffer, int byteCount, boolean endStream){
        if (isLoggable2()) {
            String msg = TextHelpers.directionLabel(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + byteCount + " bytes=" + bufferPreview(buffer);
            ((Logger)primary).log((Level)secondary, msg);
        }
    }

    /**
     * The debug data is written into a new `Buffer2` only so `bufferPreview` can show it in hex
     * next to its length.
     */
    public void logGoAway(int direction, int lastStreamId, FrameErrorCode errorCode, Bytes debugData) {
        if(isLoggable2()){
            String prefix = TextHelpers.directionLabel(direction);
            String error = String.valueOf(errorCode);
            int length = debugData.size();
            Buffer2 buffer = new Buffer2();
            buffer.write(debugData);
            String msg = prefix + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + error + " length=" + length + " bytes=" + bufferPreview(buffer);
            ((Logger)primary).log((Level)secondary, msg);
        }
    }

    /**
     * The message always reads `ack=false`, and the payload is printed as a decimal number, not as
     * bytes.
     */
    public void logPing(int direction, long payload1){
        if(isLoggable2()){
            String msg = TextHelpers.directionLabel(direction) + " PING: ack=false bytes=" + payload1;
            ((Logger) primary).log((Level) secondary, msg);
        }
    }

    public void logRstStream(int direction, int streamId, FrameErrorCode error){
        if(isLoggable2()){
            String msg = TextHelpers.directionLabel(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + error;
            ((Logger) primary).log((Level) secondary, msg);
        }
    }

    /**
     * Only ids that `settings` marks as set are included; the `EnumMap` prints them in enum
     * declaration order, so the text is stable from call to call.
     */
    public void logSettings(int direction, FrameSettings settings){
        if(isLoggable2()){
            String msg = TextHelpers.directionLabel(direction) + " SETTINGS: ack=false settings=";
            EnumMap<SettingId, Integer> list = new EnumMap<>(SettingId.class);
            for (SettingId settingId : SettingId.values()) {
                if(!settings.isSet(settingId.id)) continue;
                list.put(settingId, settings.values[settingId.id]);
            }
            msg += list.toString();
            ((Logger) primary).log((Level) secondary, msg);
        }
    }

    /**
     * Logged only when enabled; the increment is printed as the raw long value.
     */
    public void logWindowUpdate(int direction, int streamId, long windowSizeIncrement){
        if(isLoggable2()){
            String msg = TextHelpers.directionLabel(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement;
            ((Logger) primary).log((Level) secondary, msg);
        }
    }

    /**
     * Reference-counted release for the default kind: under this object's monitor the group's
     * `KeyLock` count drops by one, and at zero the entry leaves the map and goes back to the
     * pool. With two interested threads, the first call leaves the count at 1 and the second
     * removes it. A missing entry fails the null check, and a count below 1 throws.
     */
    public void unlock(String taskGroup) {
        KeyLock keyLock;
        synchronized (this){
            Object codec2;
            codec2 = ((HashMap)primary).get(taskGroup);
            ArgChecks.checkNotNull(codec2, "Argument must not be null");
            keyLock = (KeyLock) codec2;
            int e = keyLock.interestedThreads;
            if (e < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + taskGroup + ", interestedThreads: " + keyLock.interestedThreads);
            }
            keyLock.interestedThreads = e - 1;
            if (keyLock.interestedThreads == 0) {
                // Checks that the map really held this instance, so a mismatched entry fails
                // loudly instead of being pooled.
                KeyLock new2 = (KeyLock) ((HashMap)primary).remove(taskGroup);
                if (!new2.equals(keyLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyLock + ", but actually removed: " + new2 + ", safeKey: " + taskGroup);
                }

                LockPool pool = (LockPool) secondary;

                synchronized (pool.queue) {
                    // Caps the pool at 10 idle locks; extra ones are simply dropped.
                    if (pool.queue.size() < 10) {
                        pool.queue.offer(new2);
                    }
                }
            }
        }
        // The underlying lock is released only after the bookkeeping is done and the monitor has
        // been left.
        keyLock.lock.unlock();
    }

    /**
     * Renders a buffer in hex for logs: 64 bytes or fewer are shown whole; a 100-byte buffer shows
     * its first 64 bytes followed by "...". The cast to int is always in range because the value
     * is at most 64.
     */
    public static String bufferPreview(Buffer2 buffer) {
        long bufferSize = buffer.size;
        int byteCount = (int) Math.min(bufferSize, 64L);
        return (bufferSize <= 64L) ? buffer.snapshot().hex() : buffer.snapshotPrefix(byteCount).hex() + "...";
    }

    /**
     * Kind 20 always records the newest state in the gate but forwards it to the wrapped listener
     * only when the gate is not suppressed. Every other kind treats `primary` as a subchannel
     * entry and `secondary` as its balancer.
     */
    @Override
    public void onStateChange(StateInfo stateInfo) {
        switch (this.kind) {
            case 20: {
                StateGate gate = (StateGate) this.secondary;
                gate.lastState = stateInfo;
                if (!gate.suppressed) {
                    ((StateListener) this.primary).onStateChange(stateInfo);
                }
                return;
            }
            default: {
                SubchannelBalancer balancer = (SubchannelBalancer) this.secondary;
                ChannelEntry entry = (ChannelEntry) this.primary;
                HashMap subchannels = balancer.subchannels;
                AddressGroup group = entry.getAddressGroup();
                // The lookup key is rebuilt with empty attributes, and the update is skipped
                // unless the map still points at this exact entry, so late callbacks from a
                // replaced entry are ignored.
                if (subchannels.get(new AddressGroup(group.addresses, Attrs.EMPTY)) == entry) {
                    ChannelState state = stateInfo.state;
                    ChannelState idle = ChannelState.IDLE;
                    ChannelState failure = ChannelState.TRANSIENT_FAILURE;
                    // Both IDLE and TRANSIENT_FAILURE ask the resolver to refresh; only IDLE also
                    // asks for a new connection.
                    if (state == failure || state == idle) {
                        balancer.helper.refreshResolution();
                    }
                    if (state == idle) {
                        entry.requestConnection();
                    }
                    // Example: if the stored state is TRANSIENT_FAILURE and the new one is IDLE,
                    // resolution is refreshed and a connection requested, but the stored state and
                    // balancing state stay as they are; a later READY is stored.
                    SubchannelData data = SubchannelBalancer.dataOf(entry);
                    // a failed entry keeps its state until it leaves CONNECTING/IDLE
                    if (!data.state.state.equals(failure) || !state.equals(ChannelState.CONNECTING) && !state.equals(idle)) {
                        data.state = stateInfo;
                        balancer.updateBalancingState();
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 26 methods forward to the `MediaCodec` held in `primary`.
     */
    @Override
    public void flush() {
        ((MediaCodec)primary).flush();
    }

    /**
     * On API 30 to 32 the codec is stopped before release. If stopping throws, it is still
     * unregistered (API 35 and up, with a helper) and released before the error is rethrown, so
     * the codec is freed on both paths.
     */
    @Override
    public void releaseCodec(){
        AudioHelper helper = (AudioHelper) secondary;
        MediaCodec codec = (MediaCodec)primary;

        try {
            int deviceApiLevel = Build.VERSION.SDK_INT;
            if (deviceApiLevel >= 30 && deviceApiLevel < 33) {
                codec.stop();
            }
        } catch (Throwable throwable) {
            if (Build.VERSION.SDK_INT >= 35 && helper != null) {
                helper.unregisterCodec(codec);
            }
            codec.release();
            throw throwable;
        }

        if (Build.VERSION.SDK_INT >= 35 && helper != null) {
            helper.unregisterCodec(codec);
        }
        codec.release();
    }

    @Override
    public int dequeueInputBufferIndex(){
        return ((MediaCodec)primary).dequeueInputBuffer(0);
    }

    /**
     * The offset is always 0, and the arguments reach `MediaCodec.queueInputBuffer` in its own
     * order: size, then timestamp, then flags.
     */
    @Override
    public void queueInputBuffer2(int index, int size, int flags, long presentationTimeUs){
        ((MediaCodec)primary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Passes the platform `CryptoInfo` wrapped inside `CryptoData`, with offset 0.
     */
    @Override
    public void queueSecureInputBuffer2(int index, CryptoData cryptoInfo, long presentationTimeUs, int flags){
        ((MediaCodec)primary).queueSecureInputBuffer(index, 0, cryptoInfo.cryptoInfo, presentationTimeUs, flags);
    }

    /**
     * -3 is `INFO_OUTPUT_BUFFERS_CHANGED`; it is skipped by polling again, while a buffer index or
     * any other status such as try-again or format-changed is returned.
     */
    @Override
    public int dequeueOutputBuffer2(MediaCodec.BufferInfo bufferInfo){
        while (true) {
            int index = ((MediaCodec)primary).dequeueOutputBuffer(bufferInfo, 0);
            if (index != -3) {
                return index;
            }
        }
    }

    @Override
    public MediaFormat getOutputFormat2() {
        return ((MediaCodec)primary).getOutputFormat();
    }

    @Override
    public ByteBuffer getInputBuffer2(int index){
        return ((MediaCodec)primary).getInputBuffer(index);
    }

    @Override
    public ByteBuffer getOutputBuffer2(int index){
        return ((MediaCodec)primary).getOutputBuffer(index);
    }

    @Override
    public void setParameters2(Bundle params){
        ((MediaCodec)primary).setParameters(params);
    }

    @Override
    public void setVideoScalingMode2(int scalingMode){
        ((MediaCodec)primary).setVideoScalingMode(scalingMode);
    }

    @Override
    public void setOutputSurface2(Surface surface){
        ((MediaCodec)primary).setOutputSurface(surface);
    }

    @Override
    public void detachOutputSurface2(){
        ((MediaCodec)primary).detachOutputSurface();
    }

    /**
     * `false` drops the buffer without rendering it to the surface.
     */
    @Override
    public void releaseOutputBuffer2(int index){
        ((MediaCodec)primary).releaseOutputBuffer(index, false);
    }

    /**
     * Renders the buffer to the surface at the given system time in nanoseconds.
     */
    @Override
    public void releaseOutputBufferTimed(int index, long renderTimestampNs){
        ((MediaCodec)primary).releaseOutputBuffer(index, renderTimestampNs);
    }

    /**
     * Wraps the listener in a `FrameRenderedCallback` that keeps this adapter; the callbacks run
     * on `handler`.
     */
    @Override
    public void setFrameRenderedListener(FrameRenderedListener listener, Handler handler) {
        ((MediaCodec)primary).setOnFrameRenderedListener(new FrameRenderedCallback(this, listener, 1), handler);
    }

    /**
     * Removes the callback held in `primary` from the registry in `secondary`; the task argument
     * plays no part.
     */
    @Override
    public void onTaskRemoved(Task task) {
        ((Map)((CallbackRegistry)secondary).callbacks).remove((Callback4)primary);
    }

    /**
     * Returns the one entry for a key, creating and storing it on first use, so equal keys share
     * an entry; all of this runs under the `primary` monitor.
     */
    public LockEntry getOrCreateLock(SafeKey key) {
        synchronized (primary) {
            LinkedHashMap<SafeKey, LockEntry> locks = (LinkedHashMap<SafeKey, LockEntry>) this.secondary;

            LockEntry current = locks.get(key);
            if (current == null) {
                current = new LockEntry(key);
                locks.put(key, current);
            }
            return current;
        }
    }

    /**
     * Checked under the same monitor, but the answer can change as soon as the lock is dropped.
     */
    public boolean containsLock(SafeKey key) {
        synchronized (primary) {
            LinkedHashMap<SafeKey, LockEntry> locks = (LinkedHashMap<SafeKey, LockEntry>) this.secondary;
            return locks.containsKey(key);
        }
    }

    /**
     * Returns the removed entry, or null when the key had none.
     */
    public LockEntry removeLock(SafeKey key) {
        synchronized (primary) {
            LinkedHashMap<SafeKey, LockEntry> locks = (LinkedHashMap<SafeKey, LockEntry>) this.secondary;
            return locks.remove(key);
        }
    }

    /**
     * Removes every entry whose key id equals `id` and returns their values in insertion order, or
     * an empty list. Matches are gathered into a copy first, because removing from `locks` while
     * iterating it would throw `ConcurrentModificationException`.
     */
    public List removeAllMatching(String id) {
        List removed;
        synchronized (primary) {
            LinkedHashMap<SafeKey, LockEntry> locks = (LinkedHashMap<SafeKey, LockEntry>) this.secondary;

            LinkedHashMap<SafeKey, LockEntry> matching = new LinkedHashMap<>();
            for (Map.Entry<SafeKey, LockEntry> entry : locks.entrySet()) {
                if (ObjectUtils.areEqual(entry.getKey().id, id)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }

            for (SafeKey it : matching.keySet()) {
                ((LinkedHashMap)secondary).remove(it);
            }
            removed = CollectionUtils.toList(matching.values());
        }

        return removed;
    }

    /**
     * Drops both slot references; methods that cast and use a slot will then hit null.
     */
    public void clear(){
        primary = null;
        secondary = null;
    }

    // ... buildRenderers stands in DefaultRenderersFactory.createRenderers (kind 8): video, audio,
    // text, metadata, camera-motion and image renderers, 5 s video joining time, 50 dropped frames.

    public MultiRoleHelper(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, ProgressBar progressBar) {
        // Kind 2 keeps the text view in `primary` and the progress bar in `secondary`.
        this.kind = 2;
        this.primary = appCompatTextView;
        this.secondary = progressBar;
    }

    /**
     * Returns null unless the event is a Back key release (key code 4, action 1 = ACTION_UP).
     * Otherwise it returns true after calling the listener in `secondary` with the view in
     * `primary`, or false when there is no listener.
     */
    public Boolean onKeyBack(KeyEvent event) {
        if (event != null && event.getKeyCode() == 4 && event.getAction() == 1) {
            View.OnClickListener listener = (View.OnClickListener)secondary;
            if (listener != null) {
                listener.onClick((ViewGroup) primary);
                return true;
            }
            return Boolean.FALSE;
        }
        return null;
    }

    /*
    Room
     */
    public MultiRoleHelper(WorkDatabase_Impl db) {
        // Kind 0 keeps the Room database in `primary` and a `DependencyAdapter` built on the same
        // database in `secondary`.
        this.kind = 0;
        primary = db;
        secondary = new DependencyAdapter(db, 0);
    }

    /**
     * Returns the `work_spec_id` of each dependency row whose `prerequisite_id` equals `id`, so
     * these are the work specs that depend on `id`. A null `id` binds SQL NULL, and `= NULL` never
     * matches, so the result is empty.
     */
    public ArrayList getPrerequisiteIds(String id) {
        WorkDatabase_Impl db = (WorkDatabase_Impl)primary;
        RoomQuery acquire = RoomQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }

        db.assertNotSuspendingTransaction();

        // No cancellation signal is passed, so the query runs to completion.
        Cursor query = db.query(acquire, null);

        ArrayList result;
        try {
            // Sized from the row count so the list does not grow while filling.
            ArrayList ids = new ArrayList(query.getCount());

            while(query.moveToNext()) {
                String value;
                // A NULL column stays a null element instead of being skipped.
                if (query.isNull(0)) {
                    value = null;
                } else {
                    value = query.getString(0);
                }

                ids.add(value);
            }

            result = ids;
        } finally {
            // Runs even when reading fails, so the cursor is closed and the statement released on
            // every path.
            query.close();
            acquire.release();
        }

        return result;
    }

    public MultiRoleHelper(String fileName) {
        // Example: "data/work" becomes the lock path "data/work.lck"; `secondary` stays null until
        // `lockFile` opens the channel.
        this.kind = 10;
        this.primary = fileName.concat(".lck");
    }

    /**
     * Order of precedence: an `auto_init` entry in the private preferences wins; if none exists, a
     * manifest meta-data flag is used; if that is absent too, the `AtomicBoolean` in `secondary`
     * decides. Flag 128 is `GET_META_DATA`, which loads the manifest meta-data bundle.
     */
    public boolean isAutoInitEnabled() {
        DataCollectionSettings holder = (DataCollectionSettings)primary;
        AppHandle app = holder.app;
        app.checkNotDeleted();

        boolean hasAutoInit = ((Application)app.context).getSharedPreferences("com.google.firebase.inappmessaging", 0).contains("auto_init");

        AppHandle current = holder.app;
        if (!hasAutoInit) {
            current.checkNotDeleted();
            Context context = (Application)current.context;

            // Any missing piece or lookup failure breaks out of this block to the `AtomicBoolean`
            // fallback; only when the key exists does the second lookup below run and return.
            manifestCheck: {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        break manifestCheck;
                    }
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo == null) {
                        break manifestCheck;
                    }
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData == null) {
                        break manifestCheck;
                    }
                    if (!metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")) {
                        break manifestCheck;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    break manifestCheck;
                }

                current.checkNotDeleted();
                Context appContext = (Application)current.context;
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    if (packageManager != null) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                        if (applicationInfo != null) {
                            BaseBundle metaData = applicationInfo.metaData;
                            if (metaData != null
                                    && metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")) {
                                // Returns the manifest boolean; the paths below fall back to true
                                // if the second lookup finds nothing.
                                return applicationInfo.metaData.getBoolean("firebase_inapp_messaging_auto_data_collection_enabled");
                            }
                            return true;
                        }
                    }
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return true;
                }
            }
            return ((AtomicBoolean) secondary).get();
        }

        current.checkNotDeleted();
        SharedPreferences preferences = ((Application)current.context).getSharedPreferences("com.google.firebase.inappmessaging", 0);
        // When the key is present the stored boolean is returned, otherwise true.
        return !preferences.contains("auto_init") ? true : preferences.getBoolean("auto_init", true);
    }

    public MultiRoleHelper(MediaCodec codec, AudioHelper helper) {
        // On API 35 and up with a helper, the codec is added to the loudness controller; it joins
        // `helper.codecs` only if there is no controller or the add succeeds, and `checkState`
        // fails if it was already in the set. `releaseCodec` undoes the registration.
        this.kind = 26;
        this.primary = codec;
        this.secondary = helper;
        if (Build.VERSION.SDK_INT >= 35 && helper != null) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController)helper.loudnessController;
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(codec)) {
                StateChecks.checkState(((HashSet)helper.codecs).add(codec));
            }
        }

    }

    public MultiRoleHelper(SourceHandle source, ResultTarget target) {
        // The observer is subscribed to the source before the ref is stored, so events can reach
        // the `SourceRef` straight away.
        this.kind = 3;
        SourceRef old2 = new SourceRef();
        old2.source = source;
        SourceObserver key  = new SourceObserver(old2, 10);
        ((ObservableSource)source).subscribe(key);
        this.primary = old2;
        this.secondary = target;
    }

    public MultiRoleHelper(SourceSpec uri, int[] values) {
        // Stores the resolved spec and keeps the array as given, without copying it.
        this.kind = 18;
        this.primary = SourceSpecs.resolve(uri);
        this.secondary = values;
    }

    public MultiRoleHelper(SSLSession session) {
        // Keeps the first local certificate and the first peer certificate, or null where none
        // exists; an unverified peer is logged at FINE and leaves `secondary` null.
        this.kind = 13;
        session.getCipherSuite();
        Certificate[] localCertificates = session.getLocalCertificates();
        Certificate peerCertificate = null;
        Certificate localCertificate = localCertificates != null ? localCertificates[0] : null;

        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            if (peerCertificates != null) {
                peerCertificate = peerCertificates[0];
            }
        } catch (SSLPeerUnverifiedException exception) {
            SecurityLog.logger.log(Level.FINE, "Peer cert not available for peerHost=" + session.getPeerHost(), exception);
        }

        primary = localCertificate;
        secondary = peerCertificate;
    }

    /**
     * Kind 21 prints the nine matrix values in brackets, separated by spaces, followed by the
     * `MatrixState` itself; when `primary` is null no values are printed. Other kinds use
     * `Object.toString`.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 21: {
                MatrixState disposable = (MatrixState)this.primary;
                String qua = "[ ";
                if(disposable != null) {
                    for (int i = 0; i < 9; i++) {
                        qua = TextHelpers.builderOf(qua).append(((MatrixState) this.primary).values[i]).append(" ").toString();
                    }
                }
                return TextHelpers.concatBuilder(qua, "] ").append(((MatrixState)this.primary)).toString();
            }
            default: return super.toString();
        }
    }

    public MultiRoleHelper(MatrixOwner owner) {
        // Only the owner is stored; `primary` starts null, so `toString` prints no matrix values
        // until a `MatrixState` is placed there.
        this.kind = 21;
        this.secondary = owner;
    }

    public MultiRoleHelper(AudioHelper helper) {
        // Starts the request holder with an empty list and set, the given helper and the default
        // state, next to a pool of size 3.
        this.kind = 17;
        PendingRequests engineJob = new PendingRequests();
        engineJob.items = new ArrayList<>();
        engineJob.keys = new HashSet<>();
        engineJob.helper = helper;
        engineJob.state = PendingRequests.DEFAULT_STATE;
        secondary = new SizedPool(3);
        primary = engineJob;
    }

    public MultiRoleHelper(ContentFactory factory) {
        // Gives the slot policy a fresh count map; `trimRetainedSlots` clears and refills it on
        // every call.
        this.kind = 16;
        this.primary = factory;
        CountMap empty = CountMaps.EMPTY;
        secondary = new CountMap();
    }

    public MultiRoleHelper(KeyedSource source) {
        // The concurrent map lets callers share this cache across threads without outside locking.
        this.kind = 5;
        this.primary = source;
        this.secondary = new ConcurrentHashMap<>();
    }

    public MultiRoleHelper(Object owner) {
        // Records the thread that built the instance together with its owner.
        this.kind = 24;
        this.primary = owner;
        this.secondary = Thread.currentThread();
    }

    /**
     * Walks the retained slots in linked order and counts them per content type from `primary`;
     * once a type has 7, each further slot of it is removed. With 9 slots of one type, the 8th and
     * 9th are removed.
     */
    @Override
    public void trimRetainedSlots(SlotSet slots) {
        CountMap counts = (CountMap) secondary;
        counts.clear();
        OrderedSet set = (OrderedSet) slots.set;
        Object[] elements = set.elements;
        long[] links = set.links;
        int next;
        // walk the linked order; at most 7 slots of each content type are kept
        for (int index = set.head; index != Integer.MAX_VALUE; index = next) {
            // Bits 31 to 61 of the link word hold the next index, and `Integer.MAX_VALUE` ends the
            // walk; `next` is read before any removal, so removing the current slot does not break
            // the walk.
            next = (int) (links[index] >> 31 & 0x7fffffffL);
            Object slot = elements[index];
            Object type = ((ContentFactory) primary).typeOf(slot);
            int found = counts.indexOf(type);
            int count;
            if (found >= 0) {
                count = counts.values[found];
            } else {
                count = 0;
            }
            if (count == 7) {
                slots.remove(slot);
            } else {
                count++;
                // Stores the new count under the type; the count comes first in this `put`.
                counts.put(count, type);
            }
        }
    }

    /**
     * Two slots count as equivalent when `primary` gives both the same content type, whatever
     * their ids are.
     */
    @Override
    public boolean isEquivalent(Object slotId, Object otherSlotId) {
        ContentFactory helper = (ContentFactory)primary;
        Object key = otherSlotId;
        return ObjectUtils.areEqual(helper.typeOf(slotId), helper.typeOf(key));
    }

    public MultiRoleHelper(int kind, Object secondaryValue, Object primaryValue, boolean swapped) {
        // Note the argument order: the secondary value comes before the primary one.
        this.kind = kind;
        this.secondary = secondaryValue;
        this.primary = primaryValue;
    }

    public MultiRoleHelper(int kind, Object primaryValue, Object secondaryValue) {
        this.kind = kind;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    public MultiRoleHelper(int kind, boolean flag) {
        // Only `kind` is set; both slots stay null.
        this.kind = kind;
    }

    public MultiRoleHelper(ArrayList colors, ArrayList positions) {
        // Builds parallel colour and stop arrays of the colour list's size; `positions` must have
        // at least as many entries, and each element must be a non-null `Integer` or `Float`, or
        // unboxing and indexing will throw.
        this.kind = 12;

        int insertAmount = colors.size();
        this.primary = new int[insertAmount];
        this.secondary = new float[insertAmount];

        for (int i = 0; i < insertAmount; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    public MultiRoleHelper(int startColor, int endColor) {
        this.kind = 12;

        // Two stops at 0 and 1 give a plain start-to-end gradient.
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0f, 1f};
    }

    public MultiRoleHelper(int startColor, int middleColor, int endColor) {
        this.kind = 12;

        // The middle colour sits exactly halfway, at 0.5.
        this.primary = new int[]{startColor, middleColor, endColor};
        this.secondary = new float[]{0f, .5f, 1f};
    }
}
