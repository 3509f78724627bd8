package ir.dorravo.notification.messaging.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.message.MessageCourier_Provider
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.notification.NotificationConfig

/**
 * The app's FCM: the device's token, as FirebaseMessaging gives it, and the SDK's topic, which
 * every device of the app joins.
 */
class FcmServiceManager(private val context: Context, private val appManifest: NotificationConfig) {
    fun fetchToken(onToken: (String) -> Unit) {
        runCatching {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token -> if (!token.isNullOrEmpty()) onToken(token) }
                .addOnFailureListener { Mlog.warn("FcmToken", "FCM gave no token", it) }
        }.onFailure { Mlog.warn("FcmToken", "FCM is not available", it) }
    }

    fun subscribeToFirebaseTopic() {
        runCatching {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_PREFIX + context.packageName.replace('.', '_'))
        }.onFailure { Mlog.warn("FcmToken", "Topic subscription failed", it) }
    }

    private companion object {
        const val TOPIC_PREFIX = "metrix_"
    }
}

/** The device's token and how far its registration with the SDK's server has come, kept in the storage. */
class FcmTokenStore(private val firebaseManager: FcmServiceManager, metrixStorage: MetrixStorage) {
    private val storedToken = metrixStorage.storedString("fcm_token", "")
    private val storedStatus = metrixStorage.storedObject("fcm_token_status", FcmTokenStatus.NO_TOKEN, FcmTokenStatus::class.java)
    private val statuses = BehaviorSubject.createDefault(storedStatus.get())

    val token: String get() = storedToken.get()

    fun observeTokenStatus(): Observable<FcmTokenStatus> = statuses.take(1)

    fun observeStatusChanges(): Observable<FcmTokenStatus> = statuses

    /** A token that differs from the registered one waits for its registration. */
    fun newToken(token: String) {
        if (token == storedToken.get() && storedStatus.get() == FcmTokenStatus.SYNCED) return
        storedToken.set(token)
        setStatus(FcmTokenStatus.GENERATED)
    }

    fun setStatus(status: FcmTokenStatus) {
        storedStatus.set(status)
        statuses.onNext(status)
    }

    fun refreshToken() = firebaseManager.fetchToken(::newToken)
}

/**
 * Registers the device's token with the SDK's server: the token goes up in a message that the
 * core posts at once, and the registration is then done.
 */
class FcmTokenManager(
    val tokenStore: FcmTokenStore,
    val taskScheduler: TaskScheduler,
    val storage: MetrixStorage,
) {
    fun init() {
        tokenStore.observeTokenStatus().subscribe(TokenStateHandler(this)::invoke)
        tokenStore.observeStatusChanges().filter { IsTokenGenerated.INSTANCE.invoke(it) as Boolean }
            .subscribe(RegistrationRequiredHandler(this)::invoke)
        tokenStore.refreshToken()
    }

    fun registerWithCause(cause: String) {
        val token = tokenStore.token
        if (token.isEmpty()) {
            tokenStore.refreshToken()
            return
        }
        Mlog.debug("FcmToken", "Registering the token", "Cause" to cause)
        tokenStore.setStatus(FcmTokenStatus.SYNCING)
        MessageCourier_Provider.get().pushTokenReceived(token)
        tokenStore.setStatus(FcmTokenStatus.SYNCED)
    }

    /** A registration left half done is done again. */
    fun retryPendingRegistration() {
        if (tokenStore.observeTokenStatus().blockingFirst() == FcmTokenStatus.SYNCING) registerWithCause("retry")
    }

    fun onNetworkAvailable() {
        if (tokenStore.observeTokenStatus().blockingFirst() != FcmTokenStatus.SYNCED) registerWithCause("network")
    }
}
