/*
 * A composable body that renders the form for one highlight item. It holds every argument the
 * renderer needs and forwards them unchanged each time it is invoked.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import live.bodygram.android.dao.entity.HighlightItem;

public final class HighlightItemFormContent implements Function2 {

    public final HighlightItem item;

    public final boolean flag;

    public final float fraction;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function1 valueAction;

    public final Function0 thirdAction;

    // The trailing int argument is accepted but not stored.
    public HighlightItemFormContent(HighlightItem highlightItem, boolean z, float f, Function0 function0, Function0 function02, Function1 valueCallback, Function0 function03, int i) {
        this.item = highlightItem;
        this.flag = z;
        this.fraction = f;
        this.firstAction = function0;
        this.secondAction = function02;
        this.valueAction = valueCallback;
        this.thirdAction = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The change flags are derived from a fixed constant rather than from the incoming obj2,
        // so the renderer receives the same flags on every invocation and obj2 is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1572865);
        HighlightAdminComposables.renderItemForm(this.item, this.flag, this.fraction, this.firstAction, this.secondAction, this.valueAction, this.thirdAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
