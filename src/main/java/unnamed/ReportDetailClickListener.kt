/*
 * Picks its action by the kind fixed at construction. The photo kinds look up the first report
 * image whose title equals the image type's key. That image's URL goes to ImageViewerDialog under
 * "image", with the tag formed by the key plus _large.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import live.bodygram.android.R
import live.bodygram.android.dao.entity.enums.UserImageType
import live.bodygram.android.view.report_detail.ReportDetailFragment

/**
 * The report detail's clicks, by kind: 0 leaves, 1 opens the coach's response with this report's
 * arguments (IS_CURRENT_SPRINT false: it comes back here), and 2, 3 and 4 show the front, rear and
 * side photo large; a photo the report does not hold does nothing.
 */
class ReportDetailClickListener(val fragment: ReportDetailFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            // The fragment's own arguments are passed on unchanged, so the response screen gets
            // the same report.
            1 -> NavHostFragment.findNavController(fragment).navigate(R.id.reportResponseFragment, fragment.arguments)
            else -> {
                // Every kind other than 0 to 3 maps to SIDE, kind 4 included.
                val type = when (kind) {
                    2 -> UserImageType.FRONT
                    3 -> UserImageType.REAR
                    else -> UserImageType.SIDE
                }
                val url = fragment.sprintReport?.reportImages?.firstOrNull { it.title == type.key }?.url
                // A missing report, no matching image or an empty URL all end here, and nothing is
                // shown.
                if (!url.isNullOrEmpty()) {
                    val imageViewerDialog = ImageViewerDialog()
                    imageViewerDialog.arguments = bundleOf("image" to url)
                    imageViewerDialog.show(fragment.childFragmentManager, type.key + "_large")
                }
            }
        }
    }
}
