/*
 * Holds no state beyond the attached view, which it hands out untyped as its navigator.
 */
package live.bodygram.android.view.signin.mobile

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel

/**
 * Asks the server to send the one-time code; the mobile step (its navigator) shows the progress
 * and goes on to the code step when the request succeeds.
 */
class SignInMobileViewModel(repository: DataRepository) : BaseViewModel<MobileFragment>(repository) {
    /**
     * Returns the attached MobileFragment typed as Any, so callers must cast it.
     */
    fun getNavigator(): Any = view
}
