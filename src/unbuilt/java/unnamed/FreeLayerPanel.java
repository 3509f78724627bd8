/*
 * Function3 that captures a padding value, a FreeLayerViewModel, an Android Context and five state
 * holders, each stored once in a final field when constructed.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import live.bodygram.android.R;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

public final class FreeLayerPanel implements Function3 {
    public final State listState;
    public final MutableState uiState;
    public final State itemsState;
    public final Context context;
    public final FreeLayerViewModel viewModel;
    public final float padding;
    public final MutableState onItemClick;
    public final MutableState onAction;

    /**
     * Parameters arrive in a different order than the fields; listState and itemsState come in as
     * MutableState but are kept only as read-only State.
     */
    public FreeLayerPanel(float padding, FreeLayerViewModel viewModel, Context context, MutableState listState, MutableState uiState, MutableState itemsState, MutableState onItemClick, MutableState onAction) {
        this.padding = padding;
        this.viewModel = viewModel;
        this.context = context;
        this.listState = listState;
        this.uiState = uiState;
        this.itemsState = itemsState;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
    }

    // ... invoke stands in FreeLayerComposables.FreeLayerPanel (src/main/java/unnamed/FreeLayerComposables.kt)
}
