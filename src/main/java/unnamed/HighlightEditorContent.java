/*
 * A two-argument composable body that draws the highlight item editor for the fragment it holds.
 * Variant 0 forces a left-to-right layout direction and nests a variant-1 instance as its content.
 * Variant 1 does the work: it launches the fragment's editor events effect, remembers four action
 * callbacks and one value callback keyed on the fragment, and passes them with the fragment's view
 * model to the admin screen renderer. Both variants skip their group when the composer reports
 * that nothing needs to run.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel;
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment;

public final class HighlightEditorContent implements Function2 {

    /**
     * Selects the branch in invoke: 0 gives the layout-direction wrapper, and any other value
     * gives the editor screen.
     */
    public final int variant;

    public final HighlightItemEditorFragment fragment;

    public HighlightEditorContent(HighlightItemEditorFragment highlightItemEditorFragment, int i) {
        this.variant = i;
        this.fragment = highlightItemEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        HighlightItemEditorFragment highlightItemEditorFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                int stability = HighlightItemEditorFragment.DEFAULT_ITEM_ID;
                // Bits 0 and 1 of changed hold the Compose change state for the parameters. The
                // body runs when those bits are not 2, and bit 0 is handed on so the composer can
                // make the final decision. Otherwise the whole group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Ltr is provided so the nested variant-1 content lays out left to right
                    // whatever direction it inherits. The nested lambda is remembered under a
                    // fixed key, so the same instance is reused across recompositions.
                    CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(LayoutDirection.Ltr), (Function2) ComposableLambdaKt.rememberComposableLambda(447065796, true, new HighlightEditorContent(highlightItemEditorFragment, 1), composer, 54), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer3 = (Composer) obj;
                int changed = (Integer) obj2;
                int stability = HighlightItemEditorFragment.DEFAULT_ITEM_ID;
                if (composer3.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Each remembered value is recreated when the fragment changes.
                    boolean fragmentChanged = composer3.changed(highlightItemEditorFragment);
                    // rememberedValue reads the next slot in order, so the five remember blocks
                    // below must keep their order. Reordering or removing one would pair slots
                    // with the wrong values.
                    Object effect = composer3.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (fragmentChanged || effect == empty) {
                        effect = HighlightAdminComposables.editorEvents(highlightItemEditorFragment);
                        composer3.updateRememberedValue(effect);
                    }
                    // Because the key is Unit, the effect starts once when this content enters
                    // composition. It is not restarted on recomposition, even if a new effect
                    // lambda has been remembered.
                    EffectsKt.LaunchedEffect(unit, (Function2) effect, composer3, 6);
                    HighlightAdminViewModel viewModel = highlightItemEditorFragment.getViewModel();
                    boolean firstChanged = composer3.changed(highlightItemEditorFragment);
                    Object firstCallback = composer3.rememberedValue();
                    if (firstChanged || firstCallback == empty) {
                        // Callbacks 0 to 3 become the four Function0 actions passed to the screen,
                        // in that order.
                        firstCallback = new HighlightActionCallback(highlightItemEditorFragment, 0);
                        composer3.updateRememberedValue(firstCallback);
                    }
                    Function0 onFirst = (Function0) firstCallback;
                    boolean secondChanged = composer3.changed(highlightItemEditorFragment);
                    Object secondCallback = composer3.rememberedValue();
                    if (secondChanged || secondCallback == empty) {
                        secondCallback = new HighlightActionCallback(highlightItemEditorFragment, 1);
                        composer3.updateRememberedValue(secondCallback);
                    }
                    Function0 onSecond = (Function0) secondCallback;
                    boolean thirdChanged = composer3.changed(highlightItemEditorFragment);
                    Object thirdCallback = composer3.rememberedValue();
                    if (thirdChanged || thirdCallback == empty) {
                        thirdCallback = new HighlightActionCallback(highlightItemEditorFragment, 2);
                        composer3.updateRememberedValue(thirdCallback);
                    }
                    Function0 onThird = (Function0) thirdCallback;
                    boolean fourthChanged = composer3.changed(highlightItemEditorFragment);
                    Object fourthCallback = composer3.rememberedValue();
                    if (fourthChanged || fourthCallback == empty) {
                        fourthCallback = new HighlightActionCallback(highlightItemEditorFragment, 3);
                        composer3.updateRememberedValue(fourthCallback);
                    }
                    Function0 onFourth = (Function0) fourthCallback;
                    boolean valueChanged = composer3.changed(highlightItemEditorFragment);
                    Object valueCallback = composer3.rememberedValue();
                    if (valueChanged || valueCallback == empty) {
                        // This callback is passed to the screen as its single Function1 argument.
                        valueCallback = new HighlightValueCallback(highlightItemEditorFragment, 0);
                        composer3.updateRememberedValue(valueCallback);
                    }
                    HighlightAdminComposables.renderHighlightAdminScreen(viewModel, onFirst, onSecond, onThird, onFourth, (Function1) valueCallback, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
