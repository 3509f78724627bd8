package live.bodygram.android.view.home

import android.util.Log
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.HomeView

class HomeViewModel(dataRepository: DataRepository): BaseViewModel<HomeView>(dataRepository) {

    /* Notifications */

    fun recordPermissionDenied() {
        Log.v("HomeViewModel", "setRequestNotificationPermissionDenied")
        dataRepository.apply {
            setRequestNotificationPermissionDeniedTimer(System.currentTimeMillis() / 1000)
            setRequestNotificationPermissionDeniedCount(requestNotificationPermissionDeniedCount() + 1)
        }
    }

}
