/*
 * Runs the two server calls of the code step: verify checks the code and then loads the user, and
 * resend asks for a new code. Both report to the attached OtpFragment, showing progress first and
 * hiding it on failure. signedIn stores a verified user, then opens the next activity and finishes
 * the sign-in host. The access token saved in verify is what the splash later tests to skip
 * sign-in.
 */
package live.bodygram.android.view.signin.otp

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import ir.dorravo.analytics.MetrixAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqMobileNumber
import live.bodygram.android.dao.entity.ApiReqOtpVerify
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.base.BaseViewModel
import live.bodygram.android.view.home.HomeActivity
import live.bodygram.android.view.initial_user_info.InitialUserInfoActivity
import live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoActivity
import live.bodygram.android.view.splash.SplashActivity
import unnamed.ConstantsHolder
import retrofit2.HttpException
import unnamed.SignInErrorConsumer

/**
 * Checks the one-time code, keeps the tokens that the server answers, loads the user and sends
 * them on to the screen that their profile still needs.
 */
class SignInOtpViewModel(repository: DataRepository) : BaseViewModel<OtpFragment>(repository) {
    /** The user record and id are stored through the same repository. */
    val userDao: DataRepository get() = repository

    /**
     * The attached OtpFragment, returned as Any; signedIn casts it back.
     */
    fun getFragment(): Any = view

    fun verify(mobileNumber: String, code: String, uuid: String) {
        // On success the progress is never hidden here; the host activity finishes instead.
        view.showProgress(true)
        disposables.add(repository.otpVerify(ApiReqOtpVerify(mobileNumber, code, uuid))
            .flatMap { auth ->
                // The tokens are kept before the user is asked for, which needs the access token.
                repository.saveAccessToken(auth.token ?: "")
                // A missing token is stored as the empty string, and the splash treats an empty
                // access token as signed out, sending the next launch to intro or sign-in.
                repository.saveRefreshToken(auth.refresh_token ?: "")
                repository.saveMercureToken(auth.mtoken ?: "")
                // The user is fetched by the id that the verify answer carries; a failure of this
                // call reaches the same error branch below.
                repository.getUser(auth.user)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user -> signedIn(user) }, { error ->
                // The server refuses a wrong or used code with 401.
                if (error is HttpException && error.code() == 401) {
                    // A wrong code keeps the user on the screen, with the error under the code
                    // field and the button enabled again.
                    view.showProgress(false)
                    view.showError(view.getString(R.string.otp_wrong))
                } else {
                    // Any other failure, including a failed user load, gets its text from
                    // SignInErrorConsumer, with request_failed passed along.
                    failed(error)
                }
            }))
    }

    fun resend(mobileNumber: String) {
        // Progress shows here too, which also disables the continue button until the new code is
        // sent or the request fails.
        view.showProgress(true)
        disposables.add(repository.getOtpCode(ApiReqMobileNumber(mobileNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showProgress(false)
                // Restarting the countdown hides the resend links again and shows three fresh
                // minutes.
                view.startCountdown()
            }, { error -> failed(error) }))
    }

    private fun failed(error: Throwable) {
        // Failures from verify and resend both end here, so both clear the progress before the
        // message shows.
        view.showProgress(false)
        view.showError(SignInErrorConsumer.describe(error, view.getString(R.string.request_failed)))
    }

    /**
     * The sign-up is logged to Metrix and Firebase before the user is stored, so it is logged even if the
     * database calls throw; the store runs off the main thread and the routing on it.
     */
    private fun signedIn(user: User) {
        // Taken once before the coroutine, so the later routing uses this same fragment.
        val fragment = getFragment() as OtpFragment
        // The same "log_up" event goes to Metrix and Firebase before the user is
        // stored, so it is logged even if the database calls below throw.
        MetrixAnalytics.newEventByName("log_up")
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("log_up", Bundle().apply { putString("value", "called") })
        // viewModelScope is cancelled when the view model is cleared, so a store that outlasts the
        // screen never reaches the routing.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                userDao.insertUserRecord(user)
                // The stored id is what later screens read through getUserId, such as the names
                // step's update call.
                userDao.saveUserId(user.userId)
            }
            // A null or empty first name goes to UserFreelayerInitialInfoActivity. A name without
            // an active subscription goes to HomeActivity (a null subscription counts as
            // inactive). A subscribed user with a non-zero height and a non-empty birth date goes
            // to SplashActivity. Anyone else goes to InitialUserInfoActivity.
            val next = when {
                // For example, a user with a first name, an active subscription, a height of 175
                // and a birth date goes to SplashActivity. The same user with a height of 0 goes
                // to InitialUserInfoActivity, and with the subscription false goes to
                // HomeActivity.
                user.firstName.isNullOrEmpty() -> UserFreelayerInitialInfoActivity::class.java
                user.activeSubscription != true -> {
                    // Set before home starts; the survey's openHome sets the same value 2 before
                    // it starts HomeActivity.
                    ConstantsHolder.selectedTab = 2
                    HomeActivity::class.java
                }
                user.height != null && user.height != 0 && !user.birthDate.isNullOrEmpty() -> SplashActivity::class.java
                else -> InitialUserInfoActivity::class.java
            }
            // The intent is built on the host activity, which is finished right after.
            fragment.startActivity(Intent(fragment.requireActivity(), next))
            // finish() after startActivity removes the sign-in host from the back stack, so Back
            // does not return to it.
            fragment.requireActivity().finish()
        }
    }
}
