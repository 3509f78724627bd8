package unnamed;

import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel;
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment;

/**
 * Composable body whose variant selects the content: 0 forces left-to-right layout around a
 * variant 1 instance of this class; any other value launches the playback effect and renders the
 * highlight admin screen.
 */
public final class HighlightEditorContent implements TwoArgFunction {

    public final int variant;

    public final HighlightItemEditorFragment fragment;

    public HighlightEditorContent(HighlightItemEditorFragment highlightItemEditorFragment, int i) {
        this.variant = i;
        this.fragment = highlightItemEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        HighlightItemEditorFragment highlightItemEditorFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                CompositionScope composer = (CompositionScope) obj;
                int changed = (Integer) obj2;
                int stability = HighlightItemEditorFragment.stability;
                // The body runs unless the low two changed bits equal 2 and the composer allows
                // skipping; otherwise skipToGroupEnd keeps the composition's groups aligned.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The nested lambda is remembered under a fixed key, so its identity stays
                    // stable across recompositions.
                    ComposeRuntime.provideLocal(CompositionLocalsHolder.localLayoutDirection.provides(LayoutDir.Ltr), StaticHelpers.rememberComposableLambda(447065796, new HighlightEditorContent(highlightItemEditorFragment, 1), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                CompositionScope composer3 = (CompositionScope) obj;
                int changed = (Integer) obj2;
                int stability = HighlightItemEditorFragment.stability;
                if (composer3.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Each remembered value is recreated when the fragment changes.
                    boolean fragmentChanged = composer3.changed(highlightItemEditorFragment);
                    Object effect = composer3.rememberedValue();
                    EmptyMarker empty = ComposerConstants.EMPTY;
                    if (fragmentChanged || effect == empty) {
                        effect = new PlaybackCoroutine(highlightItemEditorFragment, null, 6);
                        composer3.updateRememberedValue(effect);
                    }
                    // The effect key is the constant unit value, so recomposition alone never
                    // changes the key.
                    ComposeRuntime.launchEffect((TwoArgFunction) effect, composer3, unit);
                    HighlightAdminViewModel viewModel = highlightItemEditorFragment.getViewModel();
                    boolean firstChanged = composer3.changed(highlightItemEditorFragment);
                    // Remembered slots are positional: these reads must keep this order and count,
                    // or each call gets another slot's stored value.
                    Object firstCallback = composer3.rememberedValue();
                    if (firstChanged || firstCallback == empty) {
                        firstCallback = new HighlightActionCallback(highlightItemEditorFragment, 0);
                        composer3.updateRememberedValue(firstCallback);
                    }
                    NoArgFunction onFirst = (NoArgFunction) firstCallback;
                    boolean secondChanged = composer3.changed(highlightItemEditorFragment);
                    Object secondCallback = composer3.rememberedValue();
                    if (secondChanged || secondCallback == empty) {
                        secondCallback = new HighlightActionCallback(highlightItemEditorFragment, 1);
                        composer3.updateRememberedValue(secondCallback);
                    }
                    NoArgFunction onSecond = (NoArgFunction) secondCallback;
                    boolean thirdChanged = composer3.changed(highlightItemEditorFragment);
                    Object thirdCallback = composer3.rememberedValue();
                    if (thirdChanged || thirdCallback == empty) {
                        thirdCallback = new HighlightActionCallback(highlightItemEditorFragment, 2);
                        composer3.updateRememberedValue(thirdCallback);
                    }
                    NoArgFunction onThird = (NoArgFunction) thirdCallback;
                    boolean fourthChanged = composer3.changed(highlightItemEditorFragment);
                    Object fourthCallback = composer3.rememberedValue();
                    if (fourthChanged || fourthCallback == empty) {
                        fourthCallback = new HighlightActionCallback(highlightItemEditorFragment, 3);
                        composer3.updateRememberedValue(fourthCallback);
                    }
                    NoArgFunction onFourth = (NoArgFunction) fourthCallback;
                    boolean valueChanged = composer3.changed(highlightItemEditorFragment);
                    Object valueCallback = composer3.rememberedValue();
                    if (valueChanged || valueCallback == empty) {
                        valueCallback = new HighlightValueCallback(highlightItemEditorFragment, 0);
                        composer3.updateRememberedValue(valueCallback);
                    }
                    // Callback variants 0 to 3 fill the four no-argument slots in order; the value
                    // callback is the only one taking an argument.
                    ComposeUtils.renderHighlightAdminScreen(viewModel, onFirst, onSecond, onThird, onFourth, (OneArgFunction) valueCallback, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
