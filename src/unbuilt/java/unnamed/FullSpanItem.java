/*
 * Layout item whose isFullSpan always returns true; construction only forwards to LayoutItem.
 */
package unnamed;

public final class FullSpanItem extends LayoutItem {
    public FullSpanItem(PolicyLiveData parent, np3 layoutParams) {
        super(parent, layoutParams);
    }

    @Override
    public final boolean isFullSpan() {
        return true;
    }
}
