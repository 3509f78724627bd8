/*
 * Draws a voice message as a row of vertical bars and turns horizontal drags into a playback
 * position. onDraw rescales every sample against the loudest one on each draw. onTouchEvent moves
 * the progress while the finger is down but tells the listener only when the finger lifts.
 */
package live.bodygram.android.view.base.controls.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A voice message's wave: one bar for each sample, as high as the sample is loud beside the
 * loudest, those before the progress (0 to 1) in the played colour and the rest in the wave's
 * background colour. Dragging along it sets the progress and tells the listener. Written from its
 * caller, the chat's voice row (MessagesAdapter).
 */
public class AudioWaveBar extends View {

    /** Told of the progress that the user dragged to. */
    public interface OnProgressChanged {
        void onProgressChanged(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The array is held as given, not copied; null or empty draws nothing.
     */
    private int[] sample;
    private float progress;
    private int waveBackgroundColor = 0xFFBDBDBD;
    private int waveProgressColor = 0xFF26A69A;
    private OnProgressChanged onProgressChanged;

    public AudioWaveBar(final Context context) {
        super(context);
    }

    public AudioWaveBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSample(final int[] sample) {
        this.sample = sample;
        invalidate();
    }

    public void setProgress(final float progress) {
        // Clamped to 0..1, so a drag past either end, for example x = -20 or an x beyond the
        // width, gives 0 or 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setWaveBackgroundColor(final int color) {
        this.waveBackgroundColor = color;
        invalidate();
    }

    public void setOnProgressChanged(final OnProgressChanged listener) {
        this.onProgressChanged = listener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (sample == null || sample.length == 0 || getWidth() == 0) {
            return;
        }
        // Starting at 1 keeps the later division defined when every sample is 0. Widening to long
        // stops abs(Integer.MIN_VALUE) from staying negative.
        long loudest = 1;
        for (int value : sample) {
            loudest = Math.max(loudest, Math.abs((long) value));
        }
        float step = (float) getWidth() / sample.length;
        float middle = getHeight() / 2f;
        for (int index = 0; index < sample.length; index++) {
            // A bar's half height is the sample's share of the middle. With a height of 100 and a
            // loudest sample of 80, a sample of 40 gives 50 * 40 / 80 = 25 pixels on each side;
            // silent samples still get 1 pixel.
            float half = Math.max(1f, middle * Math.abs((long) sample[index]) / loudest);
            float left = index * step;
            // A bar counts as played when its centre lies within the progress. With 10 samples and
            // progress 0.3, bars 0 to 2 (centres 0.05, 0.15 and 0.25) are played, and bar 3
            // (centre 0.35) is not.
            paint.setColor((index + 0.5f) / sample.length <= progress ? waveProgressColor : waveBackgroundColor);
            // Each bar fills the middle 60% of its slot, leaving a 20% gap on each side.
            canvas.drawRect(left + step * 0.2f, middle - half, left + step * 0.8f, middle + half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(event.getX() / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                // Only the release reports the progress, so a drag seeks once, to where the finger
                // ended.
                setProgress(event.getX() / getWidth());
                if (onProgressChanged != null) {
                    onProgressChanged.onProgressChanged(progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
