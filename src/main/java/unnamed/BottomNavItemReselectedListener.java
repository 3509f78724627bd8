/*
 * Handles a tap on the tab already shown, in three lookups. The menu item id gives a fragment tag,
 * and the tag gives that tab's NavHostFragment in the stored FragmentManager. Its NavController is
 * then popped back to its graph's start destination.
 */
package unnamed;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Tapping the tab that is showing takes that tab back to its graph's start destination. */
public final class BottomNavItemReselectedListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public final SparseArray menuIdToTag;
    public final FragmentManager fragmentManager;

    public BottomNavItemReselectedListener(SparseArray menuIdToTag, FragmentManager fragmentManager) {
        this.menuIdToTag = menuIdToTag;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        String tag = (String) menuIdToTag.get(item.getItemId());
        NavHostFragment navHostFragment = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
        NavController navController = navHostFragment.getNavController();
        // inclusive false keeps the start destination on the stack. If it is already the current
        // destination, nothing is popped and the call returns false.
        navController.popBackStack(navController.getGraph().getStartDestinationId(), false);
    }
}
