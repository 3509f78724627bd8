/*
 * Builds and shows a confirmation dialog for the profile fragment: the positive button runs logout
 * and the negative one only dismisses. logout logs an analytics event, calls the view model's
 * logout, starts SplashActivity with NEW_TASK and CLEAR_TASK so the old task is dropped, and then
 * finishes the current activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.ktx.analytics
import androidx.appcompat.app.AlertDialog
import live.bodygram.android.R
import live.bodygram.android.view.home.profile.ProfileFragment
import live.bodygram.android.view.splash.SplashActivity

/**
 * Asks before signing out. Yes forgets the stored settings and tokens (clearSharedPrefs) and
 * starts over from the splash, in a new task, so back leads nowhere signed in.
 */
class LogoutDialog(val fragment: ProfileFragment) {
    var dialog: AlertDialog? = null

    fun show(): AlertDialog {
        val shown = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.logout_title)
            .setMessage(R.string.logout_message)
            .setPositiveButton(R.string.logout_yes) { _, _ -> logout() }
            .setNegativeButton(R.string.logout_no, null)
            .show()
        // Keeps the last shown dialog so the caller can reach it later, and each show replaces it.
        dialog = shown
        return shown
    }

    fun logout() {
        // ... was DialogClickListener case 0 (the logout dialog's yes): the logout is logged.
        Firebase.analytics.logEvent("profile_logout", Bundle().apply { putString("value", "called") })
        fragment.viewModel.logout()
        // requireActivity throws if the fragment is no longer attached, so this must run while the
        // profile screen is shown.
        val activity = fragment.requireActivity()
        activity.startActivity(
            Intent(activity, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
