/*
 * Receives scheduled-notification broadcasts and passes each intent to a ScheduledNotificationTask
 * run through cpuExecutor.
 */
package ir.dorravo.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ir.dorravo.internal.cpuExecutor

internal class ScheduledNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        cpuExecutor(ScheduledNotificationTask(intent))
    }
}
