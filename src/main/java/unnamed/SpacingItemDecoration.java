/*
 * Adds a one-dp gap under each row except the last, by setting only the bottom offset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The conversation list's gap: a thin space below every row but the last. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        // density is pixels per dp, so this rounds one dp to whole pixels; for example, a density
        // of 2.75 gives 3.
        this.spacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A row being removed reports NO_POSITION, and the last row fails the count check, so
        // neither gets a gap. With 5 items, only positions 0 to 3 get one.
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
