/*
 * Registers a broadcast receiver. On Android 13 and later it passes the exported or not-exported
 * flag, and on older versions it falls back to the two-argument call.
 */
package ir.dorravo.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

class ContextCompat {
    companion object {
        fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, exported: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, if (exported) 2 else 4)// RECEIVER_EXPORTED = 2 - RECEIVER_NOT_EXPORTED = 4
            } else {
                context.registerReceiver(receiver, filter)
            }
        }
    }
}
