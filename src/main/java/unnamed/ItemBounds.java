/*
 * Records the left and top edges of a RecyclerView holder's item view; setBounds also reads the
 * right and bottom edges but stores neither.
 */
package unnamed;

import android.view.View;

public final class ItemBounds {
        public int left;
        public int top;

        public final void setBounds(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
                View view = holder.itemView;
                this.left = view.getLeft();
                this.top = view.getTop();
                view.getRight();
                view.getBottom();
        }
}
