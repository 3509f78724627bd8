/*
 * Assigns the lateinit store and manager of FcmTokenRegistrationTask from their providers; perform
 * calls this after confirming the notification component exists.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenStore_Provider
import ir.dorravo.utils.common.di.FieldsInjector

object FcmTokenRegistrationTask_FieldsInjector : FieldsInjector<FcmTokenRegistrationTask> {
  override fun injectFields(instance: FcmTokenRegistrationTask) {
    instance.fcmTokenStore = FcmTokenStore_Provider.get()
    instance.fcmTokenManager = FcmTokenManager_Provider.get()
  }
}
