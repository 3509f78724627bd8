/*
 * One listener type serves the profile's buttons, and the kind set at construction picks the
 * action on each click. Kind 3 reloads the user through the fragment's view model, and a kind
 * outside 1 to 4 does nothing.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import live.bodygram.android.view.home.profile.ProfileFragment

/** The profile's buttons: 1 back, 2 exit (log out, after the user confirms), 3 retry, 4 submit. */
class ProfileClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> NavHostFragment.findNavController(fragment).navigateUp()
            2 -> LogoutDialog(fragment).show()
            3 -> fragment.viewModel.loadUser()
            4 -> fragment.submit()
        }
    }
}
