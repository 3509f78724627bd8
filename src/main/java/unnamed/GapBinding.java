/*
 * Finds the comment screen's views under a root. It builds the binding only when all six looked-up
 * ids are present, and otherwise throws naming the first one missing. Two ids, the banner and the
 * comment's scroll view, are only required to exist and are not kept. The root itself is cast to
 * NestedScrollView rather than looked up.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.R;

/** View binding of activity_gap: the comment field, its send button, the toolbar and the loading view. */
public final class GapBinding {
    public final NestedScrollView root;
    public final MaterialButton sendButton;
    public final ToolbarBinding toolbar;
    public final View loading;
    public final AppCompatEditText commentEditText;

    private GapBinding(NestedScrollView root, MaterialButton sendButton, ToolbarBinding toolbar, View loading, AppCompatEditText commentEditText) {
        this.root = root;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
        this.loading = loading;
        this.commentEditText = commentEditText;
    }

    public static GapBinding bind(View root) {
        // Each lookup first sets id to its own, so the error names the first view that is absent.
        int id = R.id.btn_send;
        MaterialButton sendButton = ViewBindings.findChildViewById(root, id);
        if (sendButton != null) {
            id = R.id.img_banner;
            if (ViewBindings.findChildViewById(root, id) != null) {
                id = R.id.layoutToolbar;
                View toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    // The toolbar's binding is built as soon as the toolbar is found, before the
                    // later views are checked, so a later failure simply discards it.
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                    id = R.id.loading;
                    View loading = ViewBindings.findChildViewById(root, id);
                    if (loading != null) {
                        id = R.id.scrollview_edittext;
                        if (ViewBindings.findChildViewById(root, id) != null) {
                            id = R.id.txt_comment;
                            AppCompatEditText comment = ViewBindings.findChildViewById(root, id);
                            if (comment != null) {
                                // The root is cast, not searched for: a root of another type
                                // throws ClassCastException even when every child is present.
                                return new GapBinding((NestedScrollView) root, sendButton, toolbarBinding, loading, comment);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. id still holds that lookup's id, so with only the loading
        // view absent the message names R.id.loading.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
