/*
 * Tick listener for the recording bar's chronometer that stops both the chronometer and the
 * fragment's recorder once the time since the chronometer's base passes 300000 ms.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.widget.Chronometer;

import live.bodygram.android.view.direct.messaging.MessagingFragment;

/**
 * The recording bar's timer: a recording stops after five minutes (its file is then sent or
 * dropped with the bar's buttons).
 */
public final class RecordingTimerListener implements Chronometer.OnChronometerTickListener {
    public final MessagingFragment fragment;

    public RecordingTimerListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        int defaultId = MessagingFragment.DEFAULT_ID;
        MessagingFragment messagingFragment = this.fragment;
        // Elapsed time is the boot-relative clock minus the chronometer's base, in milliseconds.
        long elapsedRealtime = SystemClock.elapsedRealtime() - chronometer.getBase();
        Log.v("recorder timer", String.valueOf(elapsedRealtime));
        // The check is strictly greater, so a tick at exactly 300000 ms keeps recording.
        if (elapsedRealtime > 300000) {
            MessagingBinding binding = messagingFragment.binding;
            // Throws a NullPointerException here if binding is null, before anything is stopped.
            binding.getClass();
            ((Chronometer) binding.recordTimer).stop();
            // The on-screen timer stops before the recorder does.
            messagingFragment.recorderHolder.stopRecording();
        }
    }
}
