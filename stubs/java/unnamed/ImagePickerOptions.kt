package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment

/*
 * Stand-in for the image picker library that the report's photos go through (its builder: source,
 * crop ratio, file and pixel limits), which the registry does not serve. It hands the caller the
 * intent that picks an image from the gallery; the library's cropping and shrinking to the limits
 * are not done here, so the picked file is uploaded as it is.
 */

/** Where the picker takes the image from. */
enum class ImageSource {
    CAMERA,
    GALLERY
}

class ImagePickerOptions(val fragment: Fragment) {
    var maxFileSize = 0L
    var aspectX = 0f
    var aspectY = 0f
    var isCropEnabled = false
    var source = ImageSource.GALLERY
    var maxWidth = 0
    var maxHeight = 0

    /** Gives the picker's intent to onIntent, which launches it for a result. */
    fun pick(onIntent: (Intent) -> Unit) {
        onIntent(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }
}
