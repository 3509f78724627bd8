/*
 * A DialogFragment that shows the measuring guide text in an AlertDialog whose only button
 * dismisses it. As a DialogFragment, the fragment manager recreates it after a rotation.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import live.bodygram.android.R

/** Opened from the insert-report screen's sizes text: how to measure each size. */
class MeasureGuideDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.measure_guide_title)
            .setMessage(R.string.measure_guide_desc)
            .setPositiveButton(R.string.ok, null)
            .create()
}
