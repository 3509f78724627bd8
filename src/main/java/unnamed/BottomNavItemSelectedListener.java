/*
 * Handles a bottom-navigation selection by swapping which NavHostFragment is shown, keyed by the
 * fragment tag that menuIdToTag maps to the chosen item id. Selection is refused while the
 * FragmentManager has saved its state, and also when the tag is already current. Otherwise the
 * back stack is unwound to the default tag and, for a non-default tab, one transaction attaches
 * the chosen host and pushes it under the default tag. The new tag is written to
 * selectedTagHolder, rootFlag records whether the default tab is now shown, and the chosen host's
 * NavController is posted to navigationHandler.
 */
package unnamed;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final FragmentManager activity;
    public final SparseArray menuIdToTag;
    public final SelectedTagHolder selectedTagHolder;
    public final String defaultTag;
    public final ReselectFlagHolder rootFlag;
    public final LiveEvent navigationHandler;

    public BottomNavItemSelectedListener(FragmentManager activity, SparseArray menuIdToTag, SelectedTagHolder selectedTagHolder, String defaultTag, ReselectFlagHolder rootFlag, LiveEvent navigationHandler) {
        this.activity = activity;
        this.menuIdToTag = menuIdToTag;
        this.selectedTagHolder = selectedTagHolder;
        this.defaultTag = defaultTag;
        this.rootFlag = rootFlag;
        this.navigationHandler = navigationHandler;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // getClass() here acts as a null check, so a null MenuItem fails with a
        // NullPointerException before any state is read.
        menuItem.getClass();
        FragmentManager fragmentManager = this.activity;
        // Changing fragments after state is saved would throw on commit, so the selection is
        // declined instead.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        int itemId = menuItem.getItemId();
        SparseArray sparseArray = this.menuIdToTag;
        String selectedTag = (String) sparseArray.get(itemId);
        SelectedTagHolder tagHolder = this.selectedTagHolder;
        // Returning false when the mapped tag is already current means a reselection leaves the
        // back stack and the posted controller untouched.
        if (Intrinsics.areEqual(tagHolder.tag, selectedTag)) {
            return false;
        }
        // Popping inclusively back to the default tag drops any earlier tab transaction, so at
        // most one tab entry sits above the default tab.
        fragmentManager.popBackStack(this.defaultTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment selectedFragment = fragmentManager.findFragmentByTag(selectedTag);
        // Fails fast with a NullPointerException when no fragment carries the mapped tag.
        selectedFragment.getClass();
        NavHostFragment navHostFragment = (NavHostFragment) selectedFragment;
        String displayTag = this.defaultTag;
        // The default tab needs no transaction because the pop above has already restored it.
        if (!Intrinsics.areEqual(displayTag, selectedTag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.attach(navHostFragment);
            transaction.setPrimaryNavigationFragment(navHostFragment);
            int size = sparseArray.size();
            for (int i = 0; i < size; i++) {
                sparseArray.keyAt(i);
                if (!Intrinsics.areEqual((String) sparseArray.valueAt(i), selectedTag)) {
                    Fragment defaultFragment = fragmentManager.findFragmentByTag(displayTag);
                    defaultFragment.getClass();
                    transaction.detach(defaultFragment);
                }
            }
            // Recording the entry under the default tag is what lets the inclusive pop on the next
            // selection find and remove it.
            transaction.addToBackStack(displayTag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        }
        tagHolder.tag = selectedTag;
        // For example, choosing the default tab sets isRoot to true, and any other tab sets it to
        // false.
        boolean isRootFragment = Intrinsics.areEqual(selectedTag, displayTag);
        this.rootFlag.isRoot = isRootFragment;
        NavController navController = navHostFragment.getNavController();
        this.navigationHandler.postValue(navController);
        return true;
    }
}
