/*
 * Relays its launch to NotificationActionService, passing on the launching intent's extras, then
 * finishes at once without showing anything.
 */
package ir.dorravo.notification.ui

import android.content.Intent
import android.os.Bundle

import ir.dorravo.notification.push.NotificationActionService

import unnamed.BaseActivity

class TrampolineActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        startService(Intent(
            this,
            NotificationActionService::class.java)
            .apply {
                // Copies the launching intent's whole extras bundle onto the service intent,
                // replacing any extras it already had.
                replaceExtras(intent.extras)
            })

        finish()
        super.onCreate(savedInstanceState)
    }
}
