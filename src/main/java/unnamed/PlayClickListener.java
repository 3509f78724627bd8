/*
 * Click listener for a set-activity screen whose action code, fixed at construction, chooses what
 * a click does. The fallback branch returns to the parent destination through the fragment's
 * navigation controller.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import live.bodygram.android.dao.entity.SprintsDay;
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;
import live.bodygram.android.view.home.path.activity_set.SetActivityFragment;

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
            // ... case 0 stands in SetActivityFragment.playClass
            default:
                // findNavController throws IllegalStateException if the fragment is not hosted in
                // a navigation graph, so a click must come while the fragment is still attached to
                // its NavHostFragment.
                NavHostFragment.findNavController(currentFragment).navigateUp();
                return;
        }
    }
}
