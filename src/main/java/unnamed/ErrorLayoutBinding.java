/*
 * Binds to a view that is already inflated rather than inflating one. bind looks up the message
 * label and then the retry button under the given root, and throws if either is absent.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.R;

/** View binding of layout_error, included by the report and profile screens: a message and a retry button. */
public final class ErrorLayoutBinding {
    public final View root;
    public final TextView lblErrorMessage;
    public final MaterialButton btnRetry;

    private ErrorLayoutBinding(View root, TextView lblErrorMessage, MaterialButton btnRetry) {
        this.root = root;
        this.lblErrorMessage = lblErrorMessage;
        this.btnRetry = btnRetry;
    }

    public static ErrorLayoutBinding bind(View root) {
        // id is reassigned before each lookup so the exception names the view that was missing.
        // For example, if the label is found but the button is not, the message names btnRetry.
        int id = R.id.lbl_error_message;
        TextView lblErrorMessage = ViewBindings.findChildViewById(root, id);
        if (lblErrorMessage != null) {
            id = R.id.btnRetry;
            MaterialButton btnRetry = ViewBindings.findChildViewById(root, id);
            if (btnRetry != null) {
                return new ErrorLayoutBinding(root, lblErrorMessage, btnRetry);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
