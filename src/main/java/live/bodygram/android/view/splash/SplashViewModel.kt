package live.bodygram.android.view.splash

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetAppInformation
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.StateSharedViewModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.AppInfoSubscriber
import unnamed.LiveEvent
import unnamed.PageRequestListener
import unnamed.SplashView

/**
 * The sprint id is cleared once per instance, so any sprint left stored from before never reaches
 * a fresh load started by this model.
 */
class SplashViewModel(repository: DataRepository, val stateSharedViewModel: StateSharedViewModel) : BaseViewModel<SplashView>(repository) {

    var appInformation: ApiGetAppInformation.AppInformation? = null
    var appInfoLoaded: Boolean = false
    val sprintLiveData = LiveEvent<SprintModel>()
    val userLiveData = LiveEvent<User>()
    var appVersion = ""
    val appInfoEvent = LiveEvent<ApiGetAppInformation.AppInformation>()

    /** The remote and local calls, under the name that the sprint's callbacks use. */
    val api: DataRepository get() = repository

    init {
        repository.clearCurrentSprintId()
    }

    /**
     * Asks Firebase for this install's messaging token and keeps it for the device registration.
     * A failed request or a null or blank token is ignored, so any key already saved is kept.
     */
    fun refreshFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.v("SplashViewModel", "FCM token refresh failed: " + task.exception?.message)
                return@addOnCompleteListener
            }
            val token = task.result
            if (token.isNullOrBlank()) {
                return@addOnCompleteListener
            }
            Log.v("SplashViewModel", "FCM token received")
            repository.saveFCMKey(token)
        }
    }

    /**
     * The signed-in start: the screen hears of failures through listener, and the loads run for
     * the stored user.
     */
    fun proceed(listener: SplashView) {
        attachView(listener)
        loadAppInformation(repository.getUserId())
    }

    fun loadAppInformation(userId: Int) {
        // Loads on the io scheduler and delivers on the main thread; keeping the subscription in
        // disposables ties its life to this model.
        repository.getAppInformation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AppInfoSubscriber(this, userId), PageRequestListener(this, 0))
                .also { disposables.add(it) }
    }

    companion object {

        /**
         * Both callbacks share one listener class, told apart only by the numbers 3 and 4.
         */
        fun subscribeCurrentSprint(model: SplashViewModel) {
            model.disposables.add(model.repository.getCurrentSprint().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PageRequestListener(model, 3), PageRequestListener(model, 4)))
        }

        fun subscribeUser(model: SplashViewModel, userId: Int) {

            // The user load works like the sprint load, with the success and failure callbacks
            // told apart by the numbers 5 and 6.
            model.disposables.addAll(model.repository.getUser(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(PageRequestListener(model, 5), PageRequestListener(model, 6)))
        }

    }
}
