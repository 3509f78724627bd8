/*
 * Broadcast receiver that hands BootCompletedTask to cpuExecutor for every broadcast it gets,
 * without reading the intent.
 */
package ir.dorravo.notification.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.cpuExecutor

class BootCompletedIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        cpuExecutor(BootCompletedTask)
    }
}
