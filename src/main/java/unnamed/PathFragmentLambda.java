/*
 * Composable body whose behaviour is chosen by msort. Mode 0 forces left-to-right layout direction
 * and composes a nested instance with mode 1 inside it. Any other mode renders PathHighlights for
 * the list, with a click callback that is remembered across recompositions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import live.bodygram.android.view.home.path.PathFragment;
import live.bodygram.android.view.home.path.PathFragmentKt;

public final class PathFragmentLambda implements Function2<Composer, Integer, Unit> {
    public final PathFragment fragment;
    public final List items;
    /**
     * 0 selects the outer layout-direction wrapper; any other value selects the highlight list.
     */
    public final int msort;

    public PathFragmentLambda(List list, PathFragment pathFragment, int i) {
        this.msort = i;
        this.items = list;
        this.fragment = pathFragment;
    }

    @Override
    public final Unit invoke(Composer composerArg, Integer changedArg) {
        int intValue = changedArg.intValue();
        int i = this.msort;
        PathFragment pathFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        Composer composer = composerArg;
        switch (i) {
            case 0:
                // (intValue & 3) == 2 means no input changed. The body is skipped only when the
                // composer is also skipping.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // LayoutDirection.Ltr is provided to everything composed inside, whatever the
                    // locale, so the nested mode-1 lambda lays out left to right.
                    CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(LayoutDirection.Ltr), (Function2) ComposableLambdaKt.composableLambda(composer, 1034827580, true, new PathFragmentLambda(list, pathFragment, 1)), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // A bitwise | is used so that both changedInstance checks always run, even
                    // when the first one already reports a change.
                    boolean changed = composer.changedInstance(pathFragment) | composer.changedInstance(list);
                    Object remembered = composer.rememberedValue();
                    // The callback is rebuilt only when the fragment or list instance changed, or
                    // when nothing is remembered yet. Otherwise recompositions reuse the same
                    // Function1.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // ... was TaggedLambda case 27: a tapped highlight opens the story of the list.
                        remembered = (Function1<Object, Unit>) item -> {
                            pathFragment.openHighlight(item, list);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(remembered);
                    }
                    // Each tap reaches openHighlight with the tapped item and the whole list.
                    PathFragmentKt.PathHighlights(list, (Function1) remembered, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
