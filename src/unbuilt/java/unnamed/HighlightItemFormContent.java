package unnamed;

import live.bodygram.android.dao.entity.HighlightItem;

/**
 * Holds the arguments of renderItemForm so invoke can draw the form from a composer alone.
 */
public final class HighlightItemFormContent implements TwoArgFunction {

    public final HighlightItem item;

    public final boolean flag;

    public final float fraction;

    public final NoArgFunction firstAction;

    public final NoArgFunction secondAction;

    public final OneArgFunction valueAction;

    public final NoArgFunction thirdAction;

    // The trailing int argument is accepted but not stored.
    public HighlightItemFormContent(HighlightItem highlightItem, boolean z, float f, NoArgFunction function0, NoArgFunction function02, OneArgFunction valueCallback, NoArgFunction function03, int i) {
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
        CompositionScope composer = (CompositionScope) obj;
        // The changed flags passed in obj2 are ignored; the same fixed value goes through
        // updateChangedFlags on every invoke.
        int changedFlags = StaticHelpers.updateChangedFlags(1572865);
        HighlightEditorScreens.renderItemForm(this.item, this.flag, this.fraction, this.firstAction, this.secondAction, this.valueAction, this.thirdAction, composer, changedFlags);
        return UnitValue.INSTANCE;
    }
}
