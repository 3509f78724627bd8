/*
 * Every call casts the value to String, hands it to the editor view model's updateTitle, and
 * returns Unit for the Kotlin caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment;

/** The highlight editor's value (HighlightEditorContent's one-argument action): the title as typed. */
public final class HighlightValueCallback implements Function1<Object, Unit> {
    public final HighlightItemEditorFragment fragment;
    public final int kind;

    public HighlightValueCallback(HighlightItemEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object value) {
        // A value that is not a String throws ClassCastException; null passes the cast unchanged.
        fragment.getViewModel().updateTitle((String) value);
        return Unit.INSTANCE;
    }
}
