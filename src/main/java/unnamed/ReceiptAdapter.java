/*
 * Shows a list of order items as receipt rows in a RecyclerView. onCreateViewHolder inflates
 * R.layout.item_receipt and checks that its required text views exist before wrapping them in a
 * ReceiptBinding. onBindViewHolder then fills one row with the month name, a fixed class
 * description and the formatted price of one item. The items field must be assigned a List of
 * OrderItem before the adapter is used, because getItemCount and onBindViewHolder read it
 * directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.OrderItem;
import live.bodygram.android.dao.entity.SprintModel;

public final class ReceiptAdapter extends RecyclerView.Adapter {
    /**
     * Holds OrderItem objects that are read by position with an unchecked cast, so any other
     * element type fails with ClassCastException on bind, and a null list fails in getItemCount.
     */
    public List items;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) viewHolder;
        OrderItem orderItem = (OrderItem) this.items.get(i);
        ReceiptBinding binding = receiptViewHolder.binding;
        SprintModel sprint = orderItem.getSprint();
        String monthName;
        // A missing sprint and a sprint without a month name both leave the month label empty
        // rather than null.
        if (sprint == null || (monthName = sprint.getMonthName()) == null) {
            monthName = "";
        }
        ((AppCompatTextView) binding.lblMonth).setText(monthName);
        ((AppCompatTextView) binding.lblMonthDesc).setText(((ConstraintLayout) binding.root).getContext().getString(R.string.power_aerobic_class));
        // A null price sets null text, which clears whatever a recycled row showed before.
        Long price = orderItem.getPrice();
        ((AppCompatTextView) binding.lblMonthCost).setText(price != null ? MeasurementFormatter.formatPrice(price.longValue()) : null);
    }

    public @Override
    final int getItemCount() {
        return this.items.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt, parent, false);
        // missingId moves to each ID just before that view is looked up, so the exception below
        // names the first required view that is absent; for example, if lblMonth is found but
        // lblMonthCost is not, it reports lblMonthCost.
        int missingId = R.id.lblMonth;
            AppCompatTextView lblMonth = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblMonth);
            if (lblMonth != null) {
                missingId = R.id.lblMonthCost;
                    AppCompatTextView lblMonthCost = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblMonthCost);
                    if (lblMonthCost != null) {
                        missingId = R.id.lblMonthDesc;
                            AppCompatTextView lblMonthDesc = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblMonthDesc);
                            if (lblMonthDesc != null) {
                                missingId = R.id.lblMonthToman;
                                    // lblMonthToman must exist in the layout, but it is not kept
                                    // in the binding.
                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lblMonthToman)) != null) {
                                        return new ReceiptViewHolder(new ReceiptBinding((ConstraintLayout) inflate, lblMonth, lblMonthCost, lblMonthDesc));
                                    }
                            }
                    }
            }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
