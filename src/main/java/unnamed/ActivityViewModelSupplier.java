/*
 * Lazily supplies one view-model component of a DirectActivity, picked by the kind passed to the
 * constructor, so each instance stands for one fixed getter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import live.bodygram.android.view.direct.DirectActivity;

public final class ActivityViewModelSupplier implements Function0<Object> {

    public final int kind;
    public final DirectActivity activity;

    public ActivityViewModelSupplier(DirectActivity self, int kind) {
        this.kind = kind;
        this.activity = self;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();

            case 1:
                return activity.getViewModelStore();

            // Any kind other than 0 or 1 lands here, so an unexpected value yields creation extras
            // rather than an error.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
