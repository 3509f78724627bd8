/*
 * Count-down timer whose finish and tick behavior depends on a mode number fixed by the
 * constructor, with a target object whose type depends on the mode. The fragment constructor sets
 * mode 0 with a three-minute run. The TimerOwner constructor sets mode 1 with a length given by
 * the caller. Both tick once a second. In mode 0 both callbacks return at once. In mode 1 only
 * onFinish acts, on the ad presenter reached through the owner. Any other mode value matches no
 * case in either switch, so both callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;

import live.bodygram.android.R;
import live.bodygram.android.view.signin.otp.OtpFragment;

public final class MultiModeCountDownTimer extends CountDownTimer {
    // 0: OTP resend countdown, 1: impression timer, 2: set activity timer
    public final int mode;
    /**
     * Holds an OtpFragment in mode 0 and a TimerOwner in mode 1; the casts in the callbacks depend
     * on this pairing.
     */
    public final Object target;

    public MultiModeCountDownTimer(final OtpFragment fragment) {
        // 180000 ms is 3 minutes, counted down in 1000 ms steps.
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
                // Kind 0 logs and resets the listener. Any other kind shows the listener with the
                // AUTO trigger and then binds the presenter to the owner's activity.
                switch (i) {
                    case 0: {
                        Object presenter;
                        ImpressionInfo impressionInfo;
                        AdPresenter d = (AdPresenter) b1.presenter;
                        // Both an impression and a listener are required; if either is missing,
                        // nothing is logged or reset.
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

                        // Runs even when there is no impression or listener, unlike the show call
                        // above.
                        AdPresenter.bindActivity(d, (Activity) b1.activity);
                        return;
                    }
                }
            }
            // ... mode 2 stands in SetActivityFragment.showVideo (its timer's onFinish)
        }
    }

    @Override
    public void onTick(long j) {
        int mode = this.mode;
        Object target = this.target;

        switch (mode) {
            case 0: {
                // The code countdown stands in OtpFragment.startCountdown.
                return;
            }
            case 1: {
                return;
            }
            // ... mode 2 stands in SetActivityFragment.showVideo (its timer's onTick)
        }
    }

    public MultiModeCountDownTimer(long millis, TimerOwner owner) {
        super(millis, 1000L);
        this.mode = 1;
        this.target = owner;
    }

    // ... the mode 2 constructor stands in SetActivityFragment.showVideo
}
