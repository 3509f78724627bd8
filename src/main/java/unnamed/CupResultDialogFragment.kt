/*
 * Shows a dialog announcing a gold, silver or bronze cup and lets the user share a matching report
 * image. onCreateView inflates the layout, checks that the share button, title image and title
 * text exist, and keeps them in binding. onViewCreated then reads the cup type argument, fills the
 * title from it, wires the share button to the inherited shareImage and sizes the window. binding
 * must be set by onCreateView before onViewCreated runs, because onViewCreated dereferences it
 * with !!.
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
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R

public class CupResultDialogFragment : ShareDialogFragment() {
    /**
     * Stays null until onCreateView succeeds, so onViewCreated fails if the view was never built.
     */
    @JvmField
    public var binding: CupResultBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment must have a dialog, or the !! throws. The title feature is requested before
        // the view is attached to the window, which Android requires.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_cup_result, container, false)
        // missingId always names the view being looked up next, so the exception reports the first
        // view the layout lacks. For example, a layout without tvTitle ends here with missingId =
        // R.id.tvTitle.
        var missingId = R.id.btn_share
        val shareButton = view.findViewById<View>(R.id.btn_share) as MaterialButton?
        if (shareButton != null) {
            missingId = R.id.imgTitle
            val titleImage = view.findViewById<View>(R.id.imgTitle) as AppCompatImageView?
            if (titleImage != null) {
                missingId = R.id.tvTitle
                val titleText = view.findViewById<View>(R.id.tvTitle) as AppCompatTextView?
                if (titleText != null) {
                    // The layout's root must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    val layout = view as RelativeLayout
                    binding = CupResultBinding(layout, shareButton, titleImage, titleText)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to ic_gold. With a missing or unrecognised KEY_CUP_TYPE, that drawable is
        // shared while the title keeps whatever the layout declares.
        val shareImage = ImageResource()
        shareImage.value = R.drawable.ic_gold
        arguments?.getString("KEY_CUP_TYPE")?.let {
            // Matching is exact and case-sensitive. "silver" sets ic_silver, cup_silver_txt and
            // img_report_silver as the share image, but "Silver" matches no branch.
            when (it) {
                "gold" -> {
                    binding!!.titleImage.setImageResource(R.drawable.ic_gold)
                    binding!!.titleText.text = getString(R.string.cup_gold_txt)
                    shareImage.value = R.drawable.img_report_gold
                }
                "silver" -> {
                    binding!!.titleImage.setImageResource(R.drawable.ic_silver)
                    binding!!.titleText.text = getString(R.string.cup_silver_txt)
                    shareImage.value = R.drawable.img_report_silver
                }
                "bronze" -> {
                    binding!!.titleImage.setImageResource(R.drawable.ic_bronze)
                    binding!!.titleText.text = getString(R.string.cup_bronze_txt)
                    shareImage.value = R.drawable.img_report_bronze
                }
            }
        }

        // ... ReportClickHandler(1, this, shareImage): case 1 stands in ShareDialogFragment.shareImage.
        binding!!.shareButton.setOnClickListener { shareImage(shareImage) }

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // A back press can dismiss the dialog, while the later setCanceledOnTouchOutside(false)
        // stops touches outside it from doing so.
        dialog!!.setCancelable(true)
        // The window takes the full screen width and only as much height as its content. With the
        // transparent background and bottom gravity that follow, it appears as a sheet along the
        // bottom edge.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog!!.setCanceledOnTouchOutside(false)
    }
}

/** View binding of dialog_cup_result: the share button and the cup's image and text. */
class CupResultBinding(
    val root: RelativeLayout,
    val shareButton: MaterialButton,
    val titleImage: AppCompatImageView,
    val titleText: AppCompatTextView,
)
