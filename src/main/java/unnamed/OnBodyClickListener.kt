/*
 * Routes a dialog button tap by kind: 1 reads and sends the measurement, 2 dismisses, and any
 * other kind, 0 included, does nothing.
 */
package unnamed

import android.view.View

/**
 * The body measurement dialog's buttons: 0 the sizes' description (its underlined guide has no
 * screen in the snapshot, so it does nothing), 1 send, 2 close.
 */
class OnBodyClickListener(val dialog: BodyMeasurementDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val request = dialog.readMeasurement() ?: return
                // The spinner is shown and send disabled before the request, so a second tap
                // cannot send twice while it runs.
                dialog.binding.loading.visibility = View.VISIBLE
                dialog.binding.btnSendMeasurements.isEnabled = false
                dialog.repository?.send(request, dialog.measurement)
            }
            2 -> dialog.dismiss()
        }
    }
}
