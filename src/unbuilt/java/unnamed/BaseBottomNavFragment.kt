/*
 * Base fragment for screens with a bottom navigation bar. It forwards loading, error, message and
 * empty-state calls to the hosting activity, cast to ActivityCallbacks. The error-related calls
 * clear the current error before showing the new state. setLoading, clearError and showMessage
 * ignore any exception, so they do nothing when the fragment is detached or the activity is not
 * ActivityCallbacks; the other forwarding calls let those exceptions through.
 * createViewModelCreationExtras builds view model creation extras, adding owner and argument keys
 * when they are absent.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import live.bodygram.android.R

abstract class BaseBottomNavFragment : Fragment(), ErrorAwareView {
    companion object {
        @JvmField
        val classTag: String = CoroutineUtils::class.java.simpleName
    }
    
    /**
     * GONE hides the bar and frees its space. Exceptions from a detached fragment or a missing
     * view are ignored.
     */
    fun setBottomNavVisible(visible: Boolean) {
        try {
            requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavView)
                .visibility = if (visible) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }
    }

    fun createViewModelCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): AttributeMap {
        // Use the owner's default extras if it provides them, otherwise the empty extras
        val defaultCreationExtras =
            (viewModelStoreOwner as? DefaultExtrasProvider)?.defaultViewModelCreationExtras
                ?: DefaultAttributes.EMPTY

        if (defaultCreationExtras[DispatcherProvider.KEYED_OWNER_KEY] != null) {
            // The extras already carry a keyed owner, so return them as they are
            return defaultCreationExtras
        }

        // Otherwise copy them and record the keyed owner, the store owner and the arguments
        return MutableAttributeMap(defaultCreationExtras).apply {
            // The owner itself if it is a keyed owner, else this fragment
            this[DispatcherProvider.KEYED_OWNER_KEY] = viewModelStoreOwner as? KeyedOwner ?: this@BaseBottomNavFragment

            // The store owner is always recorded, even when a different object was stored as the
            // keyed owner.
            this[DispatcherProvider.STORE_OWNER_KEY] = viewModelStoreOwner
            // The owner fragment's arguments, else this fragment's
            ((viewModelStoreOwner as? Fragment)?.arguments ?: this@BaseBottomNavFragment.arguments)?.let {
                this[DispatcherProvider.ARGUMENTS_KEY] = it
            }
        }
    }
    
    fun hideKeyboard() {
        // Returns without doing anything when no view has focus, because the keyboard is hidden
        // through the focused view's window token.
        val view = requireActivity().currentFocus ?: return
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    
    fun resolveActivityString(key: Any?) = (requireActivity() as ActivityCallbacks).resolveString(key)
    
    open fun sendToActivity(data: Any?) {
        (requireActivity() as ActivityCallbacks).send(data)
    }
    
    override fun setLoading(isLoading: Boolean) {
        try {
            (requireActivity() as ActivityCallbacks).setLoading(isLoading)
        } catch (e: Exception) {
        }
    }
    
    override fun clearError() {
        try {
            (requireActivity() as ActivityCallbacks).clearError()
        } catch (e: Exception) {
        }
    }
    
    /**
     * This method is final, so subclasses cannot skip clearing the error before the connection
     * error is shown.
     */
    final override fun showConnectionError() {
        clearError()
        (requireActivity() as ActivityCallbacks).showConnectionError()
    }
    
    override fun showErrorState(show: Boolean) {
        clearError()
        (requireActivity() as ActivityCallbacks).showErrorState(show)
    }
    
    /**
     * By default, retry and result handling only clear the error; subclasses override these to act
     * on them.
     */
    override fun onRetry() {
        clearError()
    }
    
    override fun onResult(data: Any?) {
        clearError()
    }
    
    final override fun showMessage(message: Any?) {
        try {
            (requireActivity() as ActivityCallbacks).showMessage(message)
        } catch (e: Exception) {
        }
    }
    
    final override fun showEmptyState() {
        clearError()
        (requireActivity() as ActivityCallbacks).showEmptyState()
    }
}
