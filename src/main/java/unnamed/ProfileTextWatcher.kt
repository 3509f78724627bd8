/*
 * Creates one TextWatcher per form field. Its only work happens after each edit; the other two
 * callbacks are empty. Index 0 hides the height error layout and index 3 hides the birthday error
 * layout. Any other index falls through the when and changes nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import live.bodygram.android.view.home.profile.ProfileFragment

/**
 * The profile form's fields (index: 0 height, 1 city, 2 career, 3 birthday, 4 bio): a field's
 * error goes away as soon as the user changes it.
 */
class ProfileTextWatcher(val fragment: ProfileFragment, val index: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (index) {
            0 -> fragment.binding.layoutHeightError.visibility = View.GONE
            3 -> fragment.binding.layoutBirthdaytError.visibility = View.GONE
        }
    }
}
