/*
 * start reads only source; the other fields default to zero and false and are stored without
 * checks. Each call builds a new intent.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The highlight editor's image picker: what the screen asks of the picked image (a square crop,
 * the largest size and edges) and the source. start hands the pick intent to the callback, which
 * launches it with the screen's result launcher. The crop and the limits are settings only here:
 * the gallery's image is taken as it is.
 */
class HighlightItemEditorPicker(private val fragment: Fragment) {
    var aspectX = 0f
    var aspectY = 0f
    var cropEnabled = false
    var maxSize = 0L
    var maxWidth = 0
    var maxHeight = 0
    var source = PickerSource.GALLERY

    fun start(callback: (Intent) -> Unit) {
        // Used as an expression, this when must cover every source, so a new source needs its own
        // branch.
        callback(when (source) {
            PickerSource.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
    }
}
