/*
 * A Function0 that returns one of three things from the held HomeActivity, chosen by kind. Any
 * kind other than 0 or 1, such as 2 or -1, returns the creation extras. The activity's getter runs
 * on every invoke rather than being cached here, so each call asks the activity anew. One instance
 * always keeps the same kind, because kind is final.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import live.bodygram.android.view.home.HomeActivity;

/**
 * The producers behind Home's view-model lazy: kind 0 gives the activity's default (Hilt)
 * factory, 1 its view-model store, any other its creation extras. Each call reads the activity
 * again, so the lazy sees the activity as it is when first used.
 */
public final class ViewModelSupplier implements Function0<Object> {
    public final HomeActivity activity;
    public final int kind;

    public ViewModelSupplier(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
