/*
 * Abstract fragment base. Its default view-model factory is the host activity's, and it declares
 * empty load-state hooks (loading, error, content) for subclasses to override. resetState is the
 * only hook with a body, and that body just calls hideLoading. So an override of hideLoading also
 * changes what a reset does.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the app's fragments. Their view models come from the host activity's Hilt factory,
 * which creates each one with the fragment's own saved state and keeps it in the fragment's store.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only be asked for between onAttach and onDetach.
        return requireActivity().getDefaultViewModelProviderFactory();
    }

    /** Shows the screen's loading, over the whole screen or not; each screen decides how. */
    public void showLoading(boolean showFullscreenProgress) {
    }

    /** Ends the screen's loading; a screen that shows more on load ends that too. */
    public void hideLoading() {
    }

    /** Shows what a load failed with; each screen decides where. */
    public void showError(Object message) {
    }

    /** Shows that a load failed; each screen decides how. */
    public void showError() {
    }

    /** Shows the loaded content; each screen decides which views that is. */
    public void showContent() {
    }

    /** Before a new state is shown, whatever the last load left (its loading) is ended. */
    public void resetState() {
        hideLoading();
    }
}
