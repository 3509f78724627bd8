/*
 * Holds the two views of the home layout that code reads, the ConstraintLayout root and the
 * BottomNavigationView. Both are final and set once by the constructor.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of activity_home: the root and the bottom navigation. The nav host container is
 * only checked for, since the tab fragments are added to it by id.
 */
public final class ActivityHomeBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView bottomNav;

    public ActivityHomeBinding(ConstraintLayout root, BottomNavigationView bottomNav) {
        this.root = root;
        this.bottomNav = bottomNav;
    }
}
