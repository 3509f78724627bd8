/*
 * Builds a plain alert with one message and one OK button. The button has a null listener, so it
 * only closes the dialog and changes nothing. requireContext throws if the fragment is not
 * attached when the dialog is built.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import live.bodygram.android.R

/**
 * Shown by the insert-report screen's send button while the report is not complete: the report
 * is not sent, and the user goes back to fill in what is missing.
 */
class ReportNotCompletedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.report_not_completed)
            .setPositiveButton(R.string.ok, null)
            .create()
}
