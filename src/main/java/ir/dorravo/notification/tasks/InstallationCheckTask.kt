/*
 * Checks, in a background task that needs no network, whether an app download tied to a
 * notification ended in an install, and reports the result. The download id arrives in the task's
 * input data and selects a pending-install record from the installer. The package's current
 * last-update time is then compared with the one recorded at download. Either way a tracking
 * message with the collected timestamps goes to the courier, after which the interaction stats and
 * the pending record are dropped, so one run consumes the record.
 */
package ir.dorravo.notification.tasks

import android.content.Context

import androidx.work.WorkerParameters

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.OneTimeTaskOptions
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.push.AppInstallException
import ir.dorravo.notification.push.NotificationAppInstaller_Provider
import ir.dorravo.utils.common.now

import androidx.work.NetworkType

class InstallationCheckTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("InstallationCheck", context, workerParameters) {
    companion object {
        /**
         * Input-data key for the download id; if it is absent, 0 is used and looked up as the key
         * "0".
         */
        const val DOWNLOAD_ID = "download_id"
    }

    class Options : OneTimeTaskOptions() {
        override fun task() = InstallationCheckTask::class
        override fun networkType() = NetworkType.NOT_REQUIRED
    }

    override fun perform(result: TaskResult) {
        // Only a guard: the component itself is unused, but without it the task throws before
        // touching any provider.
        MetrixInternals.getComponent(NotificationComponent::class.java)
                ?: throw NotificationException("Component not found")
        val notificationAppInstaller = NotificationAppInstaller_Provider.get()
        val downloadId = inputData.getLong(DOWNLOAD_ID, 0L)
        // Pending installs are keyed by the id as a string, so id 42 reads key "42"; a missing
        // entry throws, so success is never reported.
        val pendingInstall = notificationAppInstaller.pendingInstalls[downloadId.toString()]
                ?: throw AppInstallException("Attempting to get pending install which does not exist")

        val applicationDetails = notificationAppInstaller.packageRepository.getApplicationDetails(pendingInstall.packageName)
        // The app only counts as installed if it was updated after the version that was there at
        // the download
        if (applicationDetails?.lastUpdateTime == null || pendingInstall.existingVersionLastUpdateTime != null && applicationDetails.lastUpdateTime!! <= pendingInstall.existingVersionLastUpdateTime) {
            // Not installed when the package has no details or no update time, or when a
            // pre-download time was recorded and the current one is not later. A recorded 1000
            // with a current 1000 lands here, while 1500 goes to the install branch. With no
            // recorded time, any present update time counts as installed.
            val eventReporter = notificationAppInstaller.eventReporter
            val messageId = pendingInstall.messageId
            val previousVersion = pendingInstall.existingVersion
            Mlog.info("Notification", "Notification Action: Sending notification apk not installed event to server",
                    "Message Id" to messageId)
            val stats = eventReporter.findInteractionStats(messageId)
            // Times go out as millisecond strings; the optional entries are added only when known.
            val data = mutableMapOf("installCheckedAt" to now().toMillis().toString())
            if (previousVersion != null) {
                data["previousVersion"] = previousVersion
            }
            stats?.publishTime?.let { data["publishedAt"] = it.toMillis().toString() }
            stats?.clickTime?.let { data["clickedAt"] = it.toMillis().toString() }
            stats?.downloadTime?.let { data["downloadedAt"] = it.toMillis().toString() }
            val notification = TrackNotification("AppNotInstall", messageId, data)
            eventReporter.messaging.courier.newMessage(notification, SendPriority.WHENEVER)
            eventReporter.interactionStats.remove(messageId)
            // Removed after the message is handed over, so a second run with the same id throws.
            notificationAppInstaller.pendingInstalls.remove(downloadId.toString())
        } else {
            val eventReporter = notificationAppInstaller.eventReporter
            val messageId = pendingInstall.messageId
            val previousVersion = pendingInstall.existingVersion
            Mlog.info("Notification", "Notification Action: Sending notification apk install success event to server",
                    "Message Id" to messageId)
            val stats = eventReporter.findInteractionStats(messageId)
            // Same payload as the other branch, plus appInfo, the toString of the details.
            val data = mutableMapOf(
                    "appInfo" to applicationDetails.toString(),
                    "installCheckedAt" to now().toMillis().toString()
            )
            if (previousVersion != null) {
                data["previousVersion"] = previousVersion
            }
            stats?.publishTime?.let { data["publishedAt"] = it.toMillis().toString() }
            stats?.clickTime?.let { data["clickedAt"] = it.toMillis().toString() }
            stats?.downloadTime?.let { data["downloadedAt"] = it.toMillis().toString() }
            val notification = TrackNotification("AppInstall", messageId, data)
            eventReporter.messaging.courier.newMessage(notification, SendPriority.WHENEVER)
            eventReporter.interactionStats.remove(messageId)
            notificationAppInstaller.pendingInstalls.remove(downloadId.toString())
        }
        result.success()
    }
}
