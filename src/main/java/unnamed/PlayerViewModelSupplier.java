/*
 * Supplies one of three view-model pieces of a FullscreenPlayerActivity, chosen by the kind fixed
 * at construction: the default provider factory, the view-model store, or the default creation
 * extras. invoke is typed to return Object, so the caller must cast the result to the piece it
 * asked for. Nothing is cached, so every invoke reads the activity again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

public final class PlayerViewModelSupplier implements Function0<Object> {
    public final int kind;
    public final FullscreenPlayerActivity activity;

    public PlayerViewModelSupplier(FullscreenPlayerActivity fullscreenPlayerActivity, int i) {
        this.kind = i;
        this.activity = fullscreenPlayerActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        FullscreenPlayerActivity fullscreenPlayerActivity = this.activity;
        // Kind 0 gives the factory and 1 the store; any other value gives the creation extras.
        // Each call reads the activity again.
        switch (i) {
            case 0:
                return fullscreenPlayerActivity.getDefaultViewModelProviderFactory();
            case 1:
                return fullscreenPlayerActivity.getViewModelStore();
            default:
                return fullscreenPlayerActivity.getDefaultViewModelCreationExtras();
        }
    }
}
