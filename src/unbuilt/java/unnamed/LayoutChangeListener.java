/*
 * Layout-change listener for two kinds of target, chosen by kind. Kind 0 repositions a showing
 * popup of a PopupHostView after the host changes size; any other kind recomputes whether an
 * OverflowLayoutHelper's content, arrows and side views fit inside its anchor, and posts update
 * tasks when that collapsed state or the width changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        Object t = target;
        switch (kind) {
            case 0:
                PopupHostView popupWindow = (PopupHostView) t;
                int margin = popupWindow.popupMargin;
                PopupWindow pw = popupWindow.popup;
                // Only size changes matter; a move that keeps width and height leaves the popup
                // alone.
                boolean widthChanged = right - left != oldRight - oldLeft;
                boolean heightChanged = bottom - top != oldBottom - oldTop;
                if (widthChanged || heightChanged) {
                    if (pw.isShowing()) {
                        popupWindow.updatePopupLayout();
                        // The popup sits at the host's right edge above it: for getWidth() 300, a
                        // popup of 100 by 40 and margin 8, the offsets are x = 300 - 100 - 8 = 192
                        // and y = -40 - 8 = -48, while -1 keeps the popup's current width and
                        // height.
                        pw.update(
                                v,
                                popupWindow.getWidth() - pw.getWidth() - margin,
                                -pw.getHeight() - margin,
                                -1,
                                -1
                        );
                    }
                }
                return;

            default:
                OverflowLayoutHelper popup = (OverflowLayoutHelper) t;
                // Check if the anchor is hidden because it doesn't fit.
                View anchor = popup.anchor;
                // The anchor's room excludes its own padding.
                int anchorWidth = anchor.getWidth() - anchor.getPaddingLeft() - anchor.getPaddingRight();
                int anchorHeight = anchor.getHeight() - anchor.getPaddingBottom() - anchor.getPaddingTop();

                View contentView = popup.content;
                int contentWidth = OverflowLayoutHelper.measuredWidthWithMargins(contentView);
                int padX = 0;
                if (contentView != null) {
                    padX = contentView.getPaddingLeft() + contentView.getPaddingRight();
                }
                contentWidth = contentWidth - padX;

                // Content height is the laid-out height plus vertical margins when the layout
                // params carry margins, or 0 when there is no content view.
                int contentHeight =
                        contentView == null
                                ? 0
                                : contentView.getHeight()
                                + (contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                                ? ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).topMargin
                                + ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).bottomMargin
                                : 0);
                int padY = 0;
                if (contentView != null) {
                    padY = contentView.getPaddingTop() + contentView.getPaddingBottom();
                }
                contentHeight = contentHeight - padY;

                int reqWidth = OverflowLayoutHelper.measuredWidthWithMargins(popup.leadingView);
                // The required width is the larger of the content's width and the leading and
                // trailing widths added together.
                contentWidth = Math.max(contentWidth, reqWidth + OverflowLayoutHelper.measuredWidthWithMargins(popup.trailingView));

                View arrowView = popup.arrow;
                int arrowHeight =
                        arrowView == null
                                ? 0
                                : arrowView.getHeight()
                                + (arrowView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                                ? ((ViewGroup.MarginLayoutParams) arrowView.getLayoutParams()).topMargin
                                + ((ViewGroup.MarginLayoutParams) arrowView.getLayoutParams()).bottomMargin
                                : 0);

                // Arrow height with margins is counted twice: arrow 10 and content 50 need 70 of
                // anchor height.
                int contentHeightWithArrows = arrowHeight * 2 + contentHeight;
                // Overflow is declared when the need is at least the available room, so an exact
                // fit still collapses.
                boolean hiddenDueToOverflow =
                        anchorWidth <= contentWidth || anchorHeight <= contentHeightWithArrows;

                int widthDiff = right - left;
                int oldWidthDiff = oldRight - oldLeft;
                // The collapse update is posted only when the state flips, not on every layout
                // pass.
                if (popup.collapsed != hiddenDueToOverflow) {
                    popup.collapsed = hiddenDueToOverflow;
                    v.post(new OverflowUpdateTask(popup, 1));
                }
                // While expanded, a width change posts a second update even if the collapsed state
                // stayed the same.
                if (!popup.collapsed && widthDiff != oldWidthDiff) {
                    v.post(new OverflowUpdateTask(popup, 2));
                }
                return;
        }
    }
}
