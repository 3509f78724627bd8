/*
 * Firebase messaging service that forwards each incoming message to MetrixNotification and each
 * newly issued FCM token to FcmTokenRegistrar, keeping no state of its own.
 */
package ir.dorravo.notification.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.messaging.fcm.FcmTokenRegistrar

class MetrixFirebaseMessagingService : FirebaseMessagingService() {

  override fun onMessageReceived(message: RemoteMessage) {
    MetrixNotification.onMessageReceived(message)
  }

  override fun onNewToken(token: String) {
    FcmTokenRegistrar.registerToken(token)
  }
}
