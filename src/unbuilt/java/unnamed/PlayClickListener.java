package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import live.bodygram.android.dao.entity.SprintsDay;
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;
import live.bodygram.android.view.home.path.activity_set.SetActivityFragment;

/**
 * Shared click handler; the action code picks the behaviour, 0 starts playback and any other value
 * pops the navigation back stack.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final int action; // 0 for play click, anything else navigates up
    public final SetActivityFragment fragment;
    public PlayClickListener(SetActivityFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int actionValue = action;
        SetActivityFragment currentFragment = fragment;
        switch (actionValue) {
            case 0: // Handle playBtn click
                // Users without an active subscription get a dialog and nothing is logged or
                // played.
                if (!currentFragment.getViewModel().preferences.isUserHasActiveSubscription()) {
                    currentFragment.showUserNotActiveDialog();
                    return;
                }
                // Lazily create the shared analytics instance
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            AppHandle app = AppHandle.getInstance();
                            app.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.context);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Bundle bundle = new Bundle();
                bundle.putString("value", "called");
                analytics.logEvent("class_play_button", bundle);
                // An empty video URL ends the click after hiding the loading indicator, so no
                // player is opened with nothing to play.
                if (currentFragment.videoUrl.length() == 0) {
                    currentFragment.hideLoading();
                    return;
                }
                Intent intent = new Intent(currentFragment.requireContext(), FullscreenPlayerActivity.class);
                Integer dayId = currentFragment.dayId;
                // A dayId of 0 counts as unset and falls back to the sprint day's id, which may
                // itself be null.
                if (dayId == null || dayId != 0) {
                    dayId = currentFragment.dayId;
                } else {
                    SprintsDay sprintsDay = currentFragment.sprintsDay;
                    dayId = sprintsDay != null ? sprintsDay.getId() : null;
                }
                intent.putExtra("user_day_report_id", currentFragment.getViewModel().userDayReportId);
                intent.putExtra("day_id", dayId);
                intent.putExtra("video_path", currentFragment.videoUrl);
                intent.putExtra("video_id", currentFragment.videoId);
                currentFragment.startActivity(intent);
                return;

            default:
                NavHostFragment.findNavController(currentFragment).j();
                return;
        }
    }
}
