@file:JvmName("ErrorMessages")

package unnamed

import androidx.fragment.app.Fragment
import live.bodygram.android.R
import live.bodygram.android.view.base.BaseViewModel

/**
 * The text a screen's error layout shows for what a load failed with: a text as it is, a string
 * resource by its id, a failed call by whether the server answered at all.
 */
fun Fragment.getErrorMessage(data: Any?): String = when (data) {
    is String -> data
    is Int -> getString(data)
    is Throwable -> getString(BaseViewModel.toError(data))
    else -> getString(R.string.ERR_SERVER_NOT_RESPONSE)
}
