package live.bodygram.android.view.initial_user_info

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqUserUpdate
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

/**
 * Holds the stored user for its activity (userInfoState, filled by the activity's load of the
 * user record) and sends the form to the server.
 */
class InitialUserInfoViewModel(dataRepository: DataRepository) :
    BaseViewModel<InitialUserInfoActivity>(dataRepository) {

    val userInfoState: LiveEvent<Any> = LiveEvent()

    fun updateUser(userId: Int, request: ApiReqUserUpdate) {
        // The record is written on the io thread, before the answer reaches the screen, so the
        // screens after it read the new values from the device.
        disposables.add(repository.updateUser(userId, request)
            .doOnSuccess { user -> repository.insertUserRecord(user) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user -> view.onUserUpdated(user) }, { error -> view.onUpdateFailed(error) }))
    }
}
