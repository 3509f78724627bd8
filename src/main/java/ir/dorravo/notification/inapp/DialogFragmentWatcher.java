package ir.dorravo.notification.inapp;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


/**
 * Observes for dialog fragments being detached, when it has detached it triggers this object to
 * continue showing an in-app message if it has been postponed due to the dialog being up
 */
public final class DialogFragmentWatcher extends FragmentManager.FragmentLifecycleCallbacks {
    public final FragmentManager fragmentManager;
    public final InAppDisplayChecker detector;

    public DialogFragmentWatcher(FragmentManager fragmentManager, InAppDisplayChecker displayDetector) {
        super();
        this.fragmentManager = fragmentManager;
        this.detector = displayDetector;
    }

    /**
     * Only a detached DialogFragment triggers a retry. The watcher unregisters first so later
     * detaches show nothing more. Other fragment detaches leave it registered.
     */
    @Override
    public final void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof DialogFragment) {
            this.fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            ((InAppMessageController) detector.target).showFirstQueuedMessage();
        }
    }
}
