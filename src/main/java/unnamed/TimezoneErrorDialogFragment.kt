/*
 * Shows a non-cancelable, full-width dialog anchored to the bottom of the screen, whose one button
 * closes it. onCreateDialog sets up the window, and onCreateView inflates the layout and builds
 * the binding only once its three required child views are found. onViewCreated then wires the
 * button through that binding.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R

class TimezoneErrorDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView only when all three required views are present; onViewCreated reads it
     * with !!.
     */
    var binding: DialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity()).apply {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setCancelable(false)
            // DialogFragment applies its own cancelable flag to its dialog, so both flags are set
            // false to keep a back press from closing it.
            this@TimezoneErrorDialogFragment.setCancelable(false)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window at the bottom of the screen, dimming what is behind it.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setGravity(Gravity.BOTTOM)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setCanceledOnTouchOutside(false)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to come before the dialog's content is set, which happens only after
        // onCreateView returns.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return inflater.inflate(R.layout.dialog_timezone_error, container, false).let { v ->
            var id = R.id.btnTryAgain
            val button = ViewBindings.findChildViewById<View>(v, id) as MaterialButton?
            if (button != null) {
                id = R.id.lblDesc
                if ((ViewBindings.findChildViewById<View>(v, id) as AppCompatTextView?) != null) {
                    id = R.id.lblHeader
                    if ((ViewBindings.findChildViewById<View>(v, id) as AppCompatTextView?) != null) {
                        val root = v as RelativeLayout
                        DialogBinding(root, button).also {
                            this.binding = it
                            return root
                        }
                    }
                }
            }
            // Returns a null view when any required view is absent.
            Log.w("TimezoneErrorDialog", "Missing required view with ID: " + v.resources.getResourceName(id))
            null
        }
    }

    override fun onStart() {
        super.onStart()
        // Repeats the full-width, wrap-height size once the dialog has started, after its content
        // view is in place.
        dialog?.let { it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stands in ClickAction kind 8, which the files do not hold: the tap closes the dialog.
        binding!!.button.setOnClickListener { dismiss() }
    }
}
