/*
 * Holds the MobileFragment that opened the terms dialog, fixed when the object is constructed.
 */
package unnamed;

import live.bodygram.android.view.signin.mobile.MobileFragment;

/**
 * What the terms dialog knows of the screen that opened it.
 */
public final class TermsViewModel {
    public final MobileFragment fragment;

    public TermsViewModel(MobileFragment fragment) {
        this.fragment = fragment;
    }
}
