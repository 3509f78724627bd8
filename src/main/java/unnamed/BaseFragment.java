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
        return requireActivity().getDefaultViewModelProviderFactory();
    }
}
