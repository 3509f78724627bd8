/*
 * Sends the user update for the stored user id and stores the returned user before the screen
 * hears of it, so the device record and the server agree. Its only state is the disposables it
 * adds to.
 */
package live.bodygram.android.view.signin.freelayer_users_inital_info

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqUserUpdate
import live.bodygram.android.view.base.BaseViewModel

/**
 * Sends a new user's names to the server and keeps the user that it answers as the device's
 * user record, so later screens read the names from there.
 */
class UserFreelayerInitialInfoViewModel(repository: DataRepository) :
    BaseViewModel<UserFreelayerInitialInfoActivity>(repository) {

    /**
     * The id comes from getUserId, which the code step's sign-in stores. A failed request, or a
     * failed record write inside doOnSuccess, reaches onUpdateFailed instead of onUserUpdated.
     */
    fun updateUser(request: ApiReqUserUpdate) {
        // The record is written on the io thread, before the answer reaches the screen, so the
        // next screen already finds the names stored.
        disposables.add(repository.updateUser(repository.getUserId(), request)
            .doOnSuccess { user -> repository.insertUserRecord(user) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user -> view.onUserUpdated(user) }, { error -> view.onUpdateFailed(error) }))
    }
}
