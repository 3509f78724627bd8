/*
 * Two-argument function object that bundles what its content needs: a FreeLayerViewModel, an
 * Android Context, a close action and a state listener. An int kind, passed last to the
 * constructor, is kept to choose between the variants the function produces.
 */
package unnamed;

import android.content.Context;

import live.bodygram.android.R;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

public final class FreeLayerContent implements Function2 {
    public final int kind;

    public final FreeLayerViewModel viewModel;

    public final Context context;
    public final CloseAction onClose;

    public final StateListener listener;

    public FreeLayerContent(FreeLayerViewModel viewModel, Context context, CloseAction onClose, StateListener listener, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
        this.onClose = onClose;
        this.listener = listener;
    }

    // ... invoke stands in FreeLayerComposables.FreeLayerToolbar (kind 0) and the Surface around it in
    // FreeLayerComposables.FreeLayerScreen (other kinds) (src/main/java/unnamed/FreeLayerComposables.kt)
}
