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

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind 0 draws the toolbar; any other value draws a surface that nests a kind 0 instance.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        final boolean fallback = false;

        switch (kind) {
            case 0:
                final ComposeContext composerCasted = (ComposeContext) composer;
                int changedCasted = (Integer) changed;

                // The low bits of changed decide whether this pass renders or skips.
                if (composerCasted.shouldRender(changedCasted & 1, (changedCasted & 3) != 2 ? true : fallback)) {
                    BarColors obj = BaseHandler.toolbarColors(GlobalSnapshot.resolveColor(R.color.colorToolbar, composerCasted), composerCasted);
                    // Toolbar is 42 dp high with 4 dp of padding on one side; the constant 11 is
                    // passed as given.
                    ModifierChain modifier = GlobalSnapshot.withPadding(SizeModifiers.withHeight(Modifiers.EMPTY, 42.0F), 0.0F, 0.0F, 4.0F, 0.0F, 11);
                    int globalsHash = -2049693333;
                    AppBars.show(BarSlots.DEFAULT, modifier, null, DispatcherProvider.wrapContent(globalsHash, new FreeLayerActions(viewModel, context, onClose, listener, 2), composerCasted), 0.0F, null, obj, composerCasted, 3126, 180);
                } else {
                    composerCasted.skipRendering();
                }

                return unit;

            default:
                final ComposeContext composerCasted0 = (ComposeContext) composer;
                int changedCasted0 = (Integer) changed;

                if (composerCasted0.shouldRender(changedCasted0 & 1, (changedCasted0 & 3) != 2 ? true : fallback)) {
                    // The nested content is a new FreeLayerContent with kind 0, so the surface
                    // hosts the toolbar.
                    Surfaces.show(null, 0L, 0L, 1.0F, DispatcherProvider.wrapContent(-521757318, new FreeLayerContent(this.viewModel, this.context, this.onClose, this.listener, 0), composerCasted0), composerCasted0, 12779520, 95);
                } else {
                    composerCasted0.skipRendering();
                }

                return unit;
        }

    }
}
