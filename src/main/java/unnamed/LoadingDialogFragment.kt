/*
 * Shows a small centred loading dialog whose cancelability comes from its arguments. onCreateView
 * inflates the layout and only checks that the progress bar, icon and loading text are present,
 * keeping no references to them. onViewCreated then configures the dialog and its window.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import live.bodygram.android.R

public class LoadingDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment has no dialog. The title feature must be requested before the
        // content view is set.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        // Tracks the view being checked, so the exception names the first one the layout lacks.
        var missingId = R.id.animation_view2
        if ((ViewBindings.findChildViewById<View>(view, R.id.animation_view2) as ProgressBar?) != null) {
            missingId = R.id.imgIcon
            if ((ViewBindings.findChildViewById<View>(view, R.id.imgIcon) as AppCompatImageView?) != null) {
                missingId = R.id.tvLoadingTxt
                if ((ViewBindings.findChildViewById<View>(view, R.id.tvLoadingTxt) as AppCompatTextView?) != null) {
                    // The root must be a MaterialCardView, otherwise the cast throws.
                    return view as MaterialCardView
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle this is true. With a bundle that lacks the key,
        // Bundle.getBoolean yields false, so the dialog cannot be cancelled.
        val cancelable = arguments?.getBoolean("cancelable") ?: true

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(cancelable)
        // Wraps content in both directions. With CENTER gravity and a transparent background, the
        // card floats in the middle of the screen.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog!!.setCanceledOnTouchOutside(false)
    }
}
