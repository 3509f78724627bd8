/*
 * RecyclerView row holder whose item view is the binding's root, cast to ConstraintLayout; the
 * binding is kept for reaching the row's views.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ReceiptLayoutBinding binding;

    public MessageViewHolder(ReceiptLayoutBinding receiptLayoutBinding) {
        super((ConstraintLayout) receiptLayoutBinding.root);
        this.binding = receiptLayoutBinding;
    }
}
