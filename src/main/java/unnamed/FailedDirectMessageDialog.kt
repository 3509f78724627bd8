/*
 * Shows a full-width dialog at the bottom of the screen for one failed direct message, with
 * resend, remove and cancel actions. onCreateView looks up the three buttons in the inflated
 * layout and builds binding, so binding is ready before onViewCreated attaches the listeners.
 * onViewCreated reads the message from the "MESSAGE" argument. The caller sets messagingFragment
 * before the dialog is shown. Resend and remove pass the message to it and then dismiss.
 */
package unnamed

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.view.direct.messaging.MessagingFragment

class FailedDirectMessageDialog : DialogFragment() {
    
    lateinit var binding: FailedMessageDialogBinding
  var messagingFragment: MessagingFragment? = null
    var message: ConversationMessageItem? = null

    /**
     * requireActivity throws if the fragment is not attached. The window is asked to show the soft
     * keyboard, fill the width, wrap its height and sit at the bottom. Back and taps outside both
     * cancel the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())

        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setCancelable(true)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.window!!.setGravity(Gravity.BOTTOM)

        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_failed_direct_message, container, false)

        // Id of the child view that is looked up next, reported when it is missing
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnRemove
            val btnRemove = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnRemove)
            if (btnRemove != null) {
                missingId = R.id.btnResend
                val btnResend = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnResend)
                if (btnResend != null) {
                    // The cast assumes the layout root is a FrameLayout; any other root type
                    // throws ClassCastException here.
                    val root = view as FrameLayout
                    binding = FailedMessageDialogBinding(root, btnCancel, btnRemove, btnResend)
                    return root
                }
            }
        }
        // This is reached when any lookup fails. missingId then holds the first absent view, for
        // example btnRemove when btnCancel exists but btnRemove does not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            // Full width and wrap height are applied again each time the dialog starts. dialog is
            // null when the fragment is not shown as a dialog, and then nothing happens.
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On Android 13 (TIRAMISU) and later the typed getParcelable is used; older versions use
        // the untyped call and cast. In both cases message is null when there are no arguments or
        // no "MESSAGE" entry.
        message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("MESSAGE", ConversationMessageItem::class.java)
        } else {
            (arguments?.getParcelable("MESSAGE") as ConversationMessageItem?)
        }

        binding.btnResend.setOnClickListener {
            // If messagingFragment was never set, the button only dismisses. The message is passed
            // on as it is, even when null.
            if (messagingFragment != null) {
                messagingFragment?.resendMessage(message)
            }
            dismiss()
        }

        binding.btnRemove.setOnClickListener {
            if (messagingFragment != null) {
                messagingFragment?.removeFailedMessage(message)
            }
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
