/*
 * Shows one image enlarged in a full-screen dialog, with a close button. onCreateDialog sets up
 * the window. onCreateView inflates the layout and builds the binding by hand from its two
 * required child views, and throws if either is missing. onViewCreated reads that binding, so the
 * view must be created first. It sizes the image from the screen width, loads it with Glide and
 * wires the close button to dismiss.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import live.bodygram.android.R

class ImageViewerDialog : DialogFragment() {

    lateinit var binding: DialogUserImageLargeBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireActivity()).apply {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        setCancelable(true)
        // The same full-screen size is applied again in onStart.
        window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        // A transparent window at the bottom of the screen, dimming what is behind it.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.BOTTOM)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Outside taps do not dismiss the dialog, but the dialog stays cancelable, so a back press
        // still closes it, as does the close button.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A window feature has to be requested before any content is set, so this happens before
        // the inflated view is returned.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_user_image_large, container, false)
        // Holds the ID of the lookup that is about to run, so the exception names the first view
        // that was not found.
        var missingId = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_close)
        if (btnClose != null) {
            missingId = R.id.img_user_large
            val imgUserLarge = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.img_user_large)
            if (imgUserLarge != null) {
                val root = view as ConstraintLayout
                binding = DialogUserImageLargeBinding(root, btnClose, imgUserLarge)
                return root
            }
        }
        // For example, if btn_close is absent, the message names btn_close and img_user_large is
        // never looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This may be null when no "image" argument was passed.
        val image = arguments?.getString("image")

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Integer division happens first, so the width is cut to whole hundreds. For example, 1080
        // or 1099 pixels both give 10 * 156 = 1560 for the image height.
        val width = displayMetrics.widthPixels / 100 * 156
        (binding.imgUserLarge as RoundedImageView).apply {
            layoutParams.height = width
            requestLayout()
        }

        Glide.with(this)
            .load(
                (if (image?.startsWith("https://") == false)
                    "https://api.appservice.example/$image" else image)
            )
            .placeholder(R.drawable.bg_gray_18r)
            .into(binding.imgUserLarge as RoundedImageView)

        (binding.btnClose as AppCompatImageView).setOnClickListener {
            dismiss()
        }
    }

}
