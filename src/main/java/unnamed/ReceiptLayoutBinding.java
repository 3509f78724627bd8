/*
 * Binds an already inflated layout_receipt: it keeps the root and finds three required children
 * under it, one after another. Each lookup runs only if the previous one succeeded. id always
 * holds the id of the step being tried, so the single throw at the end names the first view that
 * was missing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/**
 * View binding of layout_receipt, the order's receipt that the insert-report screen includes: the
 * ordered months, the plan cost line and the total.
 */
public final class ReceiptLayoutBinding {
    public final View root;
    public final RecyclerView orderItemsList;
    public final TextView planCost;
    public final TextView totalPrice;

    private ReceiptLayoutBinding(View root, RecyclerView orderItemsList, TextView planCost, TextView totalPrice) {
        this.root = root;
        this.orderItemsList = orderItemsList;
        this.planCost = planCost;
        this.totalPrice = totalPrice;
    }

    public static ReceiptLayoutBinding bind(View root) {
        int id = R.id.orderItemsList;
        RecyclerView orderItemsList = ViewBindings.findChildViewById(root, id);
        if (orderItemsList != null) {
            id = R.id.planCost;
            TextView planCost = ViewBindings.findChildViewById(root, id);
            if (planCost != null) {
                id = R.id.totalPrice;
                TextView totalPrice = ViewBindings.findChildViewById(root, id);
                if (totalPrice != null) {
                    return new ReceiptLayoutBinding(root, orderItemsList, planCost, totalPrice);
                }
            }
        }
        // For example, a found orderItemsList with no planCost leaves id at R.id.planCost, and the
        // message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
