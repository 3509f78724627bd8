/*
 * Binds the toolbar layout's three views by id, checked in the order back button, title, action.
 * It throws NullPointerException naming the first view that is missing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/** View binding of layout_toolbar: the back button, the title and the action. */
public final class ToolbarBinding {
    public final View root;
    public final ImageView btnBack;
    public final TextView title;
    public final ImageView imgAction;

    private ToolbarBinding(View root, ImageView btnBack, TextView title, ImageView imgAction) {
        this.root = root;
        this.btnBack = btnBack;
        this.title = title;
        this.imgAction = imgAction;
    }

    public static ToolbarBinding bind(View root) {
        // id always holds the id looked up last, so the final throw reports the view that failed.
        // For example, a missing title reports lblToolbarTitle, and imgAction is never searched.
        int id = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(root, id);
        if (btnBack != null) {
            // The title field comes from the view with id lblToolbarTitle.
            id = R.id.lblToolbarTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = R.id.imgAction;
                ImageView imgAction = ViewBindings.findChildViewById(root, id);
                if (imgAction != null) {
                    return new ToolbarBinding(root, btnBack, title, imgAction);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
