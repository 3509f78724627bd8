package live.bodygram.android.view.initial_user_info

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

/**
 * Holds only the user-info event for its activity and starts no requests of its own.
 */
class InitialUserInfoViewModel(dataRepository: DataRepository) :
    BaseViewModel<InitialUserInfoActivity>(dataRepository) {

    val userInfoState: LiveEvent<Any> = LiveEvent()
}
