/*
 * Runs on every back-stack change of Home's fragment manager. It reads shared state through the
 * holders passed in. rootFlag says whether the start tab is showing, startDestination names the
 * item to select, and selectedNavController holds the current tab's NavController. The two checks
 * run in order: the bottom bar's selection is restored first, and an emptied graph is refilled
 * second.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Keeps Home's bottom bar in step with the fragment back stack: when Back has popped the other
 * tabs' entries, the start tab is selected again, and a tab whose graph was emptied by Back
 * shows its start destination again.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final ReselectFlagHolder rootFlag;
    public final FragmentManager fragmentManager;
    public final String defaultTag;
    public final BottomNavigationView bottomNavigation;
    public final SelectedDestinationHolder startDestination;
    public final LiveEvent selectedNavController;

    public BackStackListener(ReselectFlagHolder rootFlag, FragmentManager fragmentManager, String defaultTag, BottomNavigationView bottomNavigation, SelectedDestinationHolder startDestination, LiveEvent selectedNavController) {
        this.rootFlag = rootFlag;
        this.fragmentManager = fragmentManager;
        this.defaultTag = defaultTag;
        this.bottomNavigation = bottomNavigation;
        this.startDestination = startDestination;
        this.selectedNavController = selectedNavController;
    }

    @Override
    public void onBackStackChanged() {
        // The other tabs' transactions are on the back stack under the start tab's tag; once it
        // is gone, Back has returned to the start tab.
        if (!rootFlag.isRoot && !isOnBackStack(defaultTag)) {
            bottomNavigation.setSelectedItemId(startDestination.destinationId);
        }
        // Cast without a check, so the event must hold a NavController or null.
        NavController navController = (NavController) selectedNavController.getValue();
        if (navController != null && navController.getCurrentDestination() == null) {
            // Navigating to the graph's own id shows its start destination again.
            navController.navigate(navController.getGraph().getId());
        }
    }

    private boolean isOnBackStack(String tag) {
        int count = fragmentManager.getBackStackEntryCount();
        for (int index = 0; index < count; index++) {
            // A null tag never matches, so it counts as absent. Entries with null names never
            // match either.
            if (tag != null && tag.equals(fragmentManager.getBackStackEntryAt(index).getName())) {
                return true;
            }
        }
        return false;
    }
}
