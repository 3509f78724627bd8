/*
 * Shared base for the two highlight admin screens: message resource ids appear as short toasts,
 * failed loads use the same toast, and the host's bottom navigation bar can be shown or hidden.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.google.android.material.bottomnavigation.BottomNavigationView
import live.bodygram.android.R

/**
 * Base of the highlight admin screens (Hilt's generated fragment bases): their shared view model
 * comes from the host activity's Hilt factory, and it reports loads to the screen that attached
 * last.
 */
abstract class HighlightAdminFragmentBase : BaseFragment(), ErrorAwareView {
    override fun showLoading(loading: Boolean) {
    }

    override fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** A failed load's message, as any other message. */
    override fun showError(message: Any?) {
        // Any message other than an Int resource id, null included, shows nothing.
        if (message is Int) showMessage(message)
    }

    /** The host's bottom navigation; a host without one is left as it is. */
    fun setNavigationVisible(visible: Boolean) {
        // Does nothing while detached, when activity is null; GONE also frees the bar's layout
        // space.
        activity?.findViewById<BottomNavigationView>(R.id.bottomNavView)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}

/** Base of HighlightItemsFragment. */
abstract class HighlightItemsFragmentBase : HighlightAdminFragmentBase()

/** Base of HighlightItemEditorFragment. */
abstract class HighlightItemEditorFragmentBase : HighlightAdminFragmentBase()
