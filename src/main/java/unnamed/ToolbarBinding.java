package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/** View binding of layout_toolbar: the back button and the title. */
public final class ToolbarBinding {
    public final View root;
    public final ImageView btnBack;
    public final TextView title;

    private ToolbarBinding(View root, ImageView btnBack, TextView title) {
        this.root = root;
        this.btnBack = btnBack;
        this.title = title;
    }

    public static ToolbarBinding bind(View root) {
        int id = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(root, id);
        if (btnBack != null) {
            id = R.id.lblToolbarTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                return new ToolbarBinding(root, btnBack, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
