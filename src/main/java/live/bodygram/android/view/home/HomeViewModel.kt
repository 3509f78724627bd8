package live.bodygram.android.view.home

import android.util.Log
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.HomeView

class HomeViewModel(dataRepository: DataRepository): BaseViewModel<HomeView>(dataRepository) {

    /* Tabs */

    /**
     * Whether Home shows the highlights (admin) tab. Nothing the app stores or loads says who may
     * edit highlights, so the tab stays hidden.
     */
    fun hasHighlightEnabled(): Boolean = false

    /* Notifications */

    fun recordPermissionDenied() {
        Log.v("HomeViewModel", "setRequestNotificationPermissionDenied")
        repository.apply {
            setRequestNotificationPermissionDeniedTimer(System.currentTimeMillis() / 1000)
            setRequestNotificationPermissionDeniedCount(requestNotificationPermissionDeniedCount() + 1)
        }
    }

}
