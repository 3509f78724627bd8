/*
 * Click handler for a multi-choice alert list. After the list view toggles an item, it copies that
 * item's new checked state into the params' checkedItems array, if there is one, and then reports
 * the dialog, the position and the state to the multi-choice listener.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertController$RecycleListView listView;
    public final DialogHolder dialog;

    public ListItemClickListener(AlertParams params, AlertController$RecycleListView listView, DialogHolder dialog) {
        this.params = params;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertParams alertParams = params;
        boolean[] checkedItems = alertParams.checkedItems;
        AbsListView absListView = listView;
        if (checkedItems != null) {
            // The array is indexed by list position, so it must be at least as long as the item
            // list or this store throws ArrayIndexOutOfBoundsException.
            checkedItems[i] = absListView.isItemChecked(i);
        }
        // The listener is called even when checkedItems is null; it always gets the list view's
        // current checked state for the position.
        alertParams.multiChoiceListener.onClick(dialog.dialog, i, absListView.isItemChecked(i));
    }
}
