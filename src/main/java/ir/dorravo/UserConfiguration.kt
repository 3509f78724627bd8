/*
 * Small core types around the user's identity: the tracking switch, the app id read from the
 * manifest, and the callbacks that user id capture runs. On success, the server's ids are stored
 * on the provider, the provider rechecks its status, and the task is marked done. On failure, the
 * error is logged and the task retries. UserIdListenerBridge hands the provider's current id to an
 * app listener.
 */
package ir.dorravo

/**
 * The user's choices about what the SDK may collect: with tracking off, device identifiers are
 * not read.
 */
internal class UserConfiguration {
    var isTrackingEnabled: Boolean = true

    /**
     * The supplier runs only while tracking is on; otherwise it is never called, and null comes
     * back.
     */
    fun <T> getSafe(supplier: () -> T?): T? = if (isTrackingEnabled) supplier() else null
}

/** The app's credentials towards the SDK server, from its manifest. */
internal class Authentication(appManifest: AppManifest) {
    val appId: String? = appManifest.appId
}

/** The SDK's settings in the app's manifest. */
internal class AppManifest(manifestReader: ir.dorravo.utils.common.ManifestReader) {
    val appId: String? = manifestReader.readNonEmptyString("metrix_appId")
}

/** Told the user's id once the server has given one. */
fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}

internal class UserIdListenerBridge(private val listener: UserIdListener, private val provider: UserIdProvider) : () -> Unit {
    /**
     * The id is read from the provider when the bridge is invoked, not when it is created.
     */
    override fun invoke() = listener.onUserIdReceived(provider.userId)
}

/** Keeps the ids that the server gave and finishes the capture task. */
internal class UserIdCaptureSuccess(private val provider: UserIdProvider, private val task: ir.dorravo.internal.task.TaskResult) :
        (ir.dorravo.network.IdentificationResponse) -> Unit {
    override fun invoke(response: ir.dorravo.network.IdentificationResponse) {
        provider.userId = response.userId
        // A missing automation id is stored as an empty string.
        provider.automationUserId = response.automationUserId ?: ""
        // The ids are set first so the status check sees the new values; the task is completed
        // last.
        provider.checkUserIdStatus()
        task.success()
    }
}

internal class UserIdCaptureFailure(private val task: ir.dorravo.internal.task.TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ir.dorravo.internal.log.Mlog.warn("Event", "User id capture failed, retrying", error)
        task.retry()
    }
}
