/*
 * Builds the AlertDialog in onCreateDialog from the listener field at that moment and the
 * IMAGE_TITLE argument. The field must be set before the dialog is created, since a later
 * assignment does not reach buttons already built.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import live.bodygram.android.R

/**
 * Asks before a photo is deleted: a report photo on the insert-report screen, or the bank
 * receipt on the payment screen. IMAGE_TITLE names the photo; yes hands on to the listener, which
 * deletes it, and no only closes the dialog.
 */
class DeleteReceiptDialog : DialogFragment() {
    /**
     * Not kept in the arguments, so after the fragment is recreated it is null, and the positive
     * button then only dismisses the dialog.
     */
    @JvmField
    var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.delete_image_question, arguments?.getString("IMAGE_TITLE").orEmpty()))
            .setPositiveButton(R.string.action_delete, listener)
            .setNegativeButton(R.string.action_cancel, null)
            .create()
}
