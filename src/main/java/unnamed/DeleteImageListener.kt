/*
 * Maps the slot to an image type and passes that type's key to InsertReportFragment.deleteImage;
 * the dialog and which arguments are ignored.
 */
package unnamed

import android.content.DialogInterface
import live.bodygram.android.dao.entity.enums.UserImageType
import live.bodygram.android.view.home.report.InsertReportFragment

/** The yes of the insert-report screen's DeleteReceiptDialog: deletes slot's photo (0 front, 1 rear, 2 side). */
class DeleteImageListener(val fragment: InsertReportFragment, val slot: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any slot other than 0 or 1 falls to SIDE, so a slot of 5 or -1 still deletes the side
        // photo.
        val type = when (slot) {
            0 -> UserImageType.FRONT
            1 -> UserImageType.REAR
            else -> UserImageType.SIDE
        }
        InsertReportFragment.deleteImage(fragment, type.key)
    }
}
