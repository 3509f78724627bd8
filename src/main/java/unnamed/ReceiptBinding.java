/*
 * Holds a row's root and its three labels as plain Views, exactly as given. ReceiptViewHolder
 * passes root to RecyclerView. Code that sets the labels' text must cast them first.
 */
package unnamed;

import android.view.View;

/** View binding of item_receipt, one ordered month of a receipt (ReceiptAdapter). */
public final class ReceiptBinding {
    public final View root;
    public final View lblMonth;
    public final View lblMonthCost;
    public final View lblMonthDesc;

    public ReceiptBinding(View root, View lblMonth, View lblMonthCost, View lblMonthDesc) {
        this.root = root;
        this.lblMonth = lblMonth;
        this.lblMonthCost = lblMonthCost;
        this.lblMonthDesc = lblMonthDesc;
    }
}
