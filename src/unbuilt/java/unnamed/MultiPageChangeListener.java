/*
 * Page-change callback with two modes, fixed by which constructor is used. In mode 0, target is a
 * list of child PageChangeCallbacks, and each event is forwarded to every child in list order. In
 * mode 1, target is a FragmentMaxLifecycleEnforcer, which is asked to update fragment lifecycles
 * on scroll-state changes and page selection. The casts in each method depend on mode matching the
 * type of target. Children must not be added or removed while an event is being forwarded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class MultiPageChangeListener extends PageChangeCallback {

    public final int mode;

    public final Object target;

    /**
     * Mode 0 constructor: target starts as an empty list with initial capacity 3.
     */
    public MultiPageChangeListener() {
        this.mode = 0;
        this.target = new ArrayList(3);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                try {
                    Iterator it = ((ArrayList) obj).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageScrollStateChanged(i);
                    }
                    return;
                }
                catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 calls updateFragmentMaxLifecycle(false) on every scroll-state change.
            default:
                ((FragmentMaxLifecycleEnforcer) obj).updateFragmentMaxLifecycle(false);
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        switch (this.mode) {
            case 0:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageScrolled(i, f, i2);
                    }
                    return;
                }
                catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 ignores scroll offsets, so only state changes and selections reach the
            // enforcer.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                try {
                    Iterator it = ((ArrayList) obj).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageSelected(i);
                    }
                    return;
                }
                catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                ((FragmentMaxLifecycleEnforcer) obj).updateFragmentMaxLifecycle(false);
                return;
        }
    }

    /**
     * Mode 1 constructor: target holds the enforcer instead of a list.
     */
    public MultiPageChangeListener(FragmentMaxLifecycleEnforcer enforcer) {
        this.mode = 1;
        this.target = enforcer;
    }
}
