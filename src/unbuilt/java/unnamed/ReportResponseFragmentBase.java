/*
 * Fragment base that supplies a lazily built ComponentHolder, a wrapped context and a wrapped
 * layout inflater, and injects once on attach. The holder is created under a lock with a second
 * null check. The context wrapper is created on first need. Both onAttach overloads share the
 * injected flag, so whichever runs first does the injection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import live.bodygram.android.view.report_detail.ReportResponseFragment;

public abstract class ReportResponseFragmentBase extends BaseBottomNavFragment implements ExtendedMarker {
    public volatile ComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object getGeneratedComponent() {
        // componentManager is volatile so a thread that skips the lock sees a fully built holder;
        // the second check inside the lock stops two threads from building two holders.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentHolder(this);
                }
            }
        }

        return componentManager.get();
    }

    public ComponentContextWrapper componentContext;
    public boolean contextInjected = false;

    public final void ensureInjected() {
        // The wrapper is built once and reused; contextInjected keeps the check result from that
        // moment.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            contextInjected = CollectionsKt2.checkContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless an earlier ensureInjected call set
        // contextInjected.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return CollectionsKt2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context parameter = activity;
        ComponentContextWrapper context = componentContext;
        // A wrapper left from an earlier attach must resolve to this same activity, otherwise
        // checkState fails with the given message.
        Illuminants.checkState(context == null || ComponentHolder.findActivity(context) == parameter, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (!injected) {
            injected = true;
            ReportComponent fragmentComponentManager = (ReportComponent) getGeneratedComponent();
            ReportResponseFragment reportResponseFragment = (ReportResponseFragment) this;
            fragmentComponentManager.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater2 = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses a clone whose context is a ComponentContextWrapper built from the
        // original inflater and this fragment.
        return layoutInflater2.cloneInContext(new ComponentContextWrapper(layoutInflater2, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        // The shared injected flag keeps injection to one run even when both overloads are called.
        if (!injected) {
            injected = true;
            ReportComponent fragmentComponentManager = (ReportComponent) getGeneratedComponent();
            ReportResponseFragment reportResponseFragment = (ReportResponseFragment) this;
            fragmentComponentManager.getClass();
        }
    }
}
