/*
 * Shows a bottom-anchored, non-cancellable prompt asking for notification permission.
 * onCreateDialog sets up the transparent, dimmed window, onCreateView inflates the layout, checks
 * its required views and stores the binding, and onViewCreated hooks the button up to the
 * permission handler of homeActivity. The button never closes the dialog; it asks again or opens
 * the app settings.
 */
package unnamed

import android.app.Dialog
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.view.home.HomeActivity

class AskNotificationDialog : DialogFragment() {
    /**
     * Lateinit: it must be assigned after the fragment is created and before the button is tapped,
     * or the click handler throws.
     */
    lateinit var homeActivity: HomeActivity
    /**
     * Assigned in onCreateView, so it is ready by the time onViewCreated reads it.
     */
    lateinit var binding: DialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setCancelable(false)
        this.setCancelable(false)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent window at the bottom of the screen, dimming what is behind it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val window: Window? = dialog?.window
        // A window feature has to be requested before the window gets its content, which happens
        // only after this view is returned.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_ask_notofication, container, false)
        // Every required child view must be present; otherwise the missing one is reported.
        var id = R.id.btnTryAgain
        val button = view.findViewById<MaterialButton>(R.id.btnTryAgain)
        if (button != null) {
            id = R.id.lblDesc
            if (view.findViewById<AppCompatTextView>(R.id.lblDesc) != null) {
                id = R.id.lblHeader
                if (view.findViewById<AppCompatTextView>(R.id.lblHeader) != null) {
                    // The layout root must be a RelativeLayout, or this cast throws.
                    val layout = view as RelativeLayout
                    this.binding = DialogBinding(layout, button)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Sets full width and wrapped height again once the dialog is starting, on top of the same
     * call in onCreateDialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            val permissionHandler = homeActivity.getPermissionHandler()
            // If permission is already granted, the tap does nothing and the dialog stays open.
            if (permissionHandler.isNotificationPermissionGranted()) {
                return@setOnClickListener
            } else {
                // A permanently denied permission can no longer be requested, so the user is sent
                // to the app settings instead.
                if (permissionHandler.isPermissionPermanentlyDenied(permissionHandler.notificationPermission)) {
                    permissionHandler.openAppSettings(true)
                } else {
                    permissionHandler.requestNotifyPermission()
                }
            }

        }
    }
}
