/*
 * Reads children by position, their decorated edges, and the padded content bounds.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutHelper {
    View getChildAt(int position);
    int getDecoratedEnd(View view);

    int getDecoratedStart(View child);

    int getEndAfterPadding();

    int getStartAfterPadding();
}
