/*
 * Opens ImageViewerDialog as a child of the report detail fragment, passing the receipt's URL
 * under "image" with the tag receipt_large. kind does not change what a click does.
 */
package unnamed

import android.os.Bundle
import android.view.View
import live.bodygram.android.view.report_detail.ReportDetailFragment

/**
 * The report detail's payment receipt, tapped: the image viewer shows it large. kind tells the
 * callers apart: 1 is the report's own receipt (payx), 0 the receipt of the sprint's order.
 */
class ReceiptClickListener(val receiptUrl: ValueHolder, val fragment: ReportDetailFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val imageViewerDialog = ImageViewerDialog()
        // The URL is read at click time, so the holder's latest value is the one shown. That value
        // must be a non-null String, or the cast throws.
        imageViewerDialog.arguments = Bundle().apply { putString("image", receiptUrl.value as String) }
        imageViewerDialog.show(fragment.childFragmentManager, "receipt_large")
    }
}
