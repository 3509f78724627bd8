/*
 * Callers pass the ActivityResult from a launcher and read the image only on true. Exactly one
 * non-OK code gives feedback, as a short toast, and every non-OK result, toasted or not, returns
 * false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult

/**
 * Whether the image picker returned an image. -1 is Activity.RESULT_OK. Code 64 is treated as an
 * error that carries its text in "extra.error"; any other code, such as a cancel, shows nothing.
 */
fun isImagePicked(context: Context?, activityResult: ActivityResult): Boolean {
    if (activityResult.resultCode == Activity.RESULT_OK) {
        return true
    }
    if (activityResult.resultCode == 64) {
        // Fallback text when the intent is missing or has no error extra.
        Toast.makeText(context, activityResult.data?.getStringExtra("extra.error") ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
    }
    return false
}
