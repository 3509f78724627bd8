/*
 * One callback class stands for four of the highlight editor's buttons, with the button chosen by
 * kind when it is created. Each call reads the fragment's view model afresh and forwards either to
 * the view model or to the fragment's picker, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import live.bodygram.android.dao.entity.enums.HighlightPickerTarget;
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment;

/**
 * The highlight editor's buttons (HighlightEditorContent's four actions, in their order): 0 goes
 * back, letting the unsaved highlight go (the editor's effect then closes it), 1 picks the cover,
 * 2 picks a story photo and 3 saves the highlight.
 */
public final class HighlightActionCallback implements Function0<Unit> {
    public final HighlightItemEditorFragment fragment;
    public final int kind;

    public HighlightActionCallback(HighlightItemEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Kinds 0, 1 and 2 have their own cases, and everything else falls to default, so 3 or any
        // other value saves.
        switch (kind) {
            case 0:
                fragment.getViewModel().resetAll();
                break;
            case 1:
                fragment.launchPicker(HighlightPickerTarget.COVER);
                break;
            case 2:
                fragment.launchPicker(HighlightPickerTarget.MEDIA);
                break;
            default:
                fragment.getViewModel().saveCurrentItem();
                break;
        }
        return Unit.INSTANCE;
    }
}
