/*
 * Handles focus changes on one measurement field. Gaining focus highlights the field, and both
 * gaining and losing pass its text to applyMeasurement under the part name at index.
 */
package unnamed

import android.view.View

/**
 * Focus of one of the body measurement dialog's seven inputs (index: arm 0, chest 1, waist 2,
 * abs 3, butt 4, leg 5, weight 6): the focused field's label is highlighted and its body part
 * redrawn in the focused or unfocused state.
 */
class OnBodyFocusChangeListener(val dialog: BodyMeasurementDialogFragment, val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            dialog.highlightField(view)
        }
        // Index 2 sends "body_waist". An index outside 0..6 throws, and the view must be a
        // TextView.
        dialog.applyMeasurement(PART_NAMES[index], (view as android.widget.TextView).text.toString())
    }

    companion object {
        val PART_NAMES = arrayOf("body_arm", "body_chest", "body_waist", "body_abs", "body_butt", "body_leg", "body_weight")
    }
}
