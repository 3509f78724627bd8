/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a description rendered
 * from HTML passed in the arguments and an exit button that dismisses it. onCreateDialog sets up
 * the window. onCreateView inflates the layout, checks that the required child views exist and
 * stores them in binding. onViewCreated then fills and wires those views through binding, and
 * onDestroyView clears it again.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.text.Html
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

class GeneralInformationDialogFragment : DialogFragment() {
    /**
     * Set only when onCreateView finds every required view, and cleared in onDestroyView;
     * onViewCreated dereferences it with !!.
     */
    var binding: TermsDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to be shown when the window takes
        // focus.
        dialog.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window at the bottom of the screen, dimming what is behind it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature is requested while the fragment's view is still being built, before
        // it becomes the dialog's content.
        dialog!!.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE)
        val root = inflater.inflate(R.layout.dialog_general_information, container, false)
        // Holds the id of the first required view that is missing, used only for the warning
        // below.
        var id = 0
        // Checks run in the order btnExit, lblDesc, lblTitle, and the first missing one is logged;
        // lblTitle must exist but is not kept in binding.
        val btnExit = ViewBindings.findChildViewById<View>(root, R.id.btnExit) as MaterialButton?
        if (btnExit == null) {
            id = R.id.btnExit
        } else {
            val lblDesc = ViewBindings.findChildViewById<View>(root, R.id.lblDesc) as AppCompatTextView?
            if (lblDesc == null) {
                id = R.id.lblDesc
            } else {
                val lblTitle = ViewBindings.findChildViewById<View>(root, R.id.lblTitle) as AppCompatTextView?
                if (lblTitle == null) {
                    id = R.id.lblTitle
                } else {
                    // The cast requires the layout's root to be a RelativeLayout, otherwise it
                    // throws ClassCastException.
                    val layout = root as RelativeLayout
                    binding = TermsDialogBinding(
                        layout, btnExit,
                        lblDesc
                    )
                    return layout
                }
            }
        }

        // getResourceName gives the full "package:type/entry" name, which makes the log line
        // readable.
        val missingId = root.resources.getResourceName(id)
        Log.w("GeneralInformation", "Missing required view with ID: " + missingId)
        // A null view leaves the fragment without a view, so onViewCreated is not called and
        // binding is never dereferenced.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The full-width, wrap-content size is applied again each time the dialog starts,
            // after its content has been set.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = getArguments()
        // Missing arguments and a missing "MESSAGE" key both end as an empty string, so fromHtml
        // always receives a non-null value; for example "<b>Hi</b>" shows a bold "Hi".
        var string = if (bundle == null) null else bundle.getString("MESSAGE")
        if (string == null) {
            string = ""
        }
        // FROM_HTML_MODE_COMPACT separates block-level elements with a single line break.
        binding!!.lblDesc.setText(
            Html.fromHtml(
                string,
                Html.FROM_HTML_MODE_COMPACT
            )
        )
        // Stands in ClickAction kind 3, which the files do not hold: exit closes the dialog.
        binding!!.btnExit.setOnClickListener { dismiss() }
    }
}
