/*
 * Compose item content for a lazy list of highlights. It works out which of its scope and index
 * arguments changed and skips when the composer allows it. Otherwise it renders the HighlightItem
 * at that index, passing onItemClick through to HighlightAdminComposables.highlightItem.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import live.bodygram.android.dao.entity.HighlightItem;

public final class HighlightItemLambda implements Function4 {
    public final List items;
    public final Function1 onItemClick;

    public HighlightItemLambda(List list, Function1 fragmentCallback) {
        this.items = list;
        this.onItemClick = fragmentCallback;
    }

    @Override
    public Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope slotPair = (LazyItemScope) itemScope;
        int intValue = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        int i = changedFlags;
        // Bits 2 and 4 (mask 6) describe the scope argument. When the caller set neither, the
        // composer is asked, giving 4 for changed or 2 for unchanged.
        if ((changedFlags & 6) == 0) {
            i = changedFlags | (composer.changed(slotPair) ? 4 : 2);
        }
        // Mask 48 does the same for the index: 32 when it changed, 16 when it is the same.
        if ((changedFlags & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The masked bits equal 146 only when scope and index are both unchanged (2 and 16), bit
        // 128 is set and bit 1 is clear. In every other case the item must be composed.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            HighlightItem highlightItem = (HighlightItem) this.items.get(intValue);
            composer.startReplaceGroup(-156861100);
            HighlightAdminComposables.highlightItem(highlightItem, this.onItemClick, composer, HighlightItem.$stable);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
