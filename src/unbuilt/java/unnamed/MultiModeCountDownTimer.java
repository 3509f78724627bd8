package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;

import live.bodygram.android.R;
import live.bodygram.android.view.home.path.activity_set.SetActivityFragment;
import live.bodygram.android.view.signin.otp.OtpFragment;

/**
 * One CountDownTimer serving three screens. mode selects the branch in onTick and onFinish, and
 * target's runtime type must match mode, or the casts fail.
 */
public final class MultiModeCountDownTimer extends CountDownTimer {
    // 0: OTP resend countdown, 1: impression timer, 2: set activity timer
    public final int mode;
    public final Object target;

    public MultiModeCountDownTimer(final OtpFragment fragment) {
        // 180,000 ms with 1,000 ms ticks: a three-minute countdown of about 180 ticks.
        super(180000L, 1000L);
        this.mode = 0;
        this.target = fragment;
    }

    private void ignoreTick(long tick) {}

    @Override
    public void onFinish() {
        int mode = this.mode;
        String str3;
        Object target = this.target;

        switch (mode) {
            case 0: {
                // The code countdown stands in OtpFragment.startCountdown.
                return;
            }
            case 1: {
                TimerOwner yk = (TimerOwner) target;
                int i = yk.kind;
                ViewModelProviderHelper b1 = yk.owner;
                // Kind 0 logs and resets the listener. Any other kind shows with the AUTO trigger,
                // then binds the activity even when impression or listener is null.
                switch (i) {
                    case 0: {
                        Object presenter;
                        ImpressionInfo impressionInfo;
                        AdPresenter d = (AdPresenter) b1.presenter;
                        if (d.impression != null) {
                            if (d.listener != null) {
                                str3 = "Impression timer onFinish for: ";
                                impressionInfo = d.impression;
                                presenter = impressionInfo.payload.id;
                                Preconditions.logDebug(str3.concat((String) presenter));
                                ImpressionListener k = d.listener;
                                ((ViewHolder) k).reset();
                                return;
                            }
                        }
                        return;
                    }
                    default: {
                        AdPresenter d = (AdPresenter) b1.presenter;
                        if (d.impression != null) {
                            if (d.listener != null) {
                                ImpressionListener k2 = d.listener;
                                ImpressionTrigger bl = ImpressionTrigger.AUTO;
                                ViewHolder viewHolder2 = (ViewHolder) k2;
                                viewHolder2.show((bl));
                            }
                        }

                        AdPresenter.bindActivity(d, (Activity) b1.activity);
                        return;
                    }
                }
            }
            default: {
                SetActivityFragment setActivity = (SetActivityFragment) target;
                int i4 = SetActivityFragment.DEFAULT_STATE;
                setActivity.showEmptyState();
                return;
            }
        }
    }

    @Override
    public void onTick(long j) {
        int mode = this.mode;
        Object target = this.target;

        SetActivityFragment setActivity;
        switch (mode) {
            case 0: {
                // The code countdown stands in OtpFragment.startCountdown.
                return;
            }
            case 1: {
                // Mode 1 ignores ticks and acts only in onFinish.
                return;
            }
            default: {
                setActivity = (SetActivityFragment) target;
                if (!setActivity.isVisible()) {
                    return;
                }
                SetActivityBinding setActivityBinding = setActivity.binding;
                setActivityBinding.getClass();
                TextView timerText = (TextView) setActivityBinding.timerText;

                // Example: 3,723,000 ms gives 1 h, 2 min, 3 s, shown as "01:02:03". Hours are not
                // wrapped, and %02d only pads, so 100 hours shows as "100".
                int hours = (int) (j / 3600000L);
                int minutes = (int) (j / 60000L % 60L);
                int seconds = (int) (j / 1000L) % 60;

                Object[] arr = new Object[1];
                arr[0] = Integer.valueOf(hours);
                String hoursString = String.format("%02d", Arrays.copyOf(arr, 1));
                arr = new Object[1];
                arr[0] = Integer.valueOf(minutes);
                String minutesString = String.format("%02d", Arrays.copyOf(arr, 1));
                arr = new Object[1];
                arr[0] = Integer.valueOf(seconds);
                String secondsString = String.format("%02d", Arrays.copyOf(arr, 1));
                String text = hoursString + ":" + minutesString + ":" + secondsString;

                timerText.setText(MeasurementFormatter.formatDuration(text));

                return;
            }
        }
    }

    public MultiModeCountDownTimer(long millis, TimerOwner owner) {
        // Mode 1: the caller chooses the duration, with ticks every second.
        super(millis, 1000L);
        this.mode = 1;
        this.target = owner;
    }

    public MultiModeCountDownTimer(final SetActivityFragment fragment, final long millis) {
        // Mode 2: the caller chooses the duration. Each one-second tick redraws the hh:mm:ss text.
        super(millis, 1000L);
        this.mode = 2;
        this.target = fragment;
    }
}
