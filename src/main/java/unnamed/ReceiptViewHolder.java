/*
 * Uses the binding's root as the item view and keeps the binding, so binding code reaches the
 * labels without lookups.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row of ReceiptAdapter, holding its binding. */
public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
    public final ReceiptBinding binding;

    public ReceiptViewHolder(ReceiptBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
