/*
 * A TextWatcher shared by the measurement dialog's inputs; only afterTextChanged acts. It finds
 * which input owns the changed Editable and passes that text to the dialog under the matching part
 * name. Then it enables the send button only when readMeasurement returns non-null.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * The one watcher of the body measurement dialog's inputs: the changed field's body part is
 * redrawn, and the send button is on once every field holds a number.
 */
class BodyTextWatcher(val dialog: BodyMeasurementDialogFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val binding = dialog.binding
        val fields = listOf(binding.txtArmSize, binding.txtChestSize, binding.txtWaistSize, binding.txtAbSize,
            binding.txtButtSize, binding.txtLegSize, binding.txtWeightSize)
        // The watcher is shared, so the changed field is the one whose text this is.
        val index = fields.indexOfFirst { it.text === editable }
        // An Editable that belongs to no listed input gives index -1. No part is redrawn then, but
        // the button state below is still recomputed.
        if (index >= 0) {
            dialog.applyMeasurement(OnBodyFocusChangeListener.PART_NAMES[index], editable.toString())
        }
        binding.btnSendMeasurements.isEnabled = dialog.readMeasurement() != null
    }

    @Suppress("unused")
    fun owner(): View = dialog.binding.root
}
