package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R

/**
 * Bottom sheet-style notice whose single button only dismisses it; unlike the notification prompt
 * it can be cancelled by back press or outside touch. However it closes, the listener hears of it
 * (the player goes back to the splash).
 */
class UserNotActiveDialog : DialogFragment() {

    /** The tab screen that opened it (a sprint day). */
    lateinit var hostActivity: HostActivity
    var listener: DialogListener? = null
    lateinit var binding: UserNotActiveDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val window: Window? = dialog?.window
        // Must run before the dialog's content is set, so it happens here rather than in
        // onViewCreated.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_user_not_active, container, false)
        // Every required child view must be present; otherwise the missing one is reported.
        var id = R.id.btnUpdate
        val button = ViewBindings.findChildViewById<View>(view, R.id.btnUpdate) as MaterialButton?
        if (button != null) {
            id = R.id.imgLock
            if ((ViewBindings.findChildViewById<View>(view, R.id.imgLock) as AppCompatImageView?) != null) {
                id = R.id.lblDesc
                if ((ViewBindings.findChildViewById<View>(view, R.id.lblDesc) as AppCompatTextView?) != null) {
                    id = R.id.lblTitle
                    if ((ViewBindings.findChildViewById<View>(view, R.id.lblTitle) as AppCompatTextView?) != null) {
                        val layout = view as RelativeLayout
                        this.binding = UserNotActiveDialogBinding(layout, button)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Reapplied on start since the window size set in onCreateDialog may not survive
            // attaching the content.
            it.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A rotation takes the dialog down too; only a real close tells the listener.
        if (activity?.isChangingConfigurations != true) {
            listener?.onClose()
        }
    }
}
