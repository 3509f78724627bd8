/*
 * Assigns the user id provider, network courier and in-app controller factory of
 * GetInAppMessagesTask from their providers; perform calls this before it reads those lateinit
 * fields, since reading them earlier would throw.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.di.UserIdProvider_Provider
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.network.NetworkCourier_Provider
import ir.dorravo.utils.common.di.FieldsInjector

object GetInAppMessagesTask_FieldsInjector : FieldsInjector<GetInAppMessagesTask> {
  override fun injectFields(instance: GetInAppMessagesTask) {
    instance.userIdProvider = UserIdProvider_Provider.get()
    instance.networkCourier = NetworkCourier_Provider.get()
    instance.inAppMessageCtrlFactory = InAppMessageControllerFactory_Provider.get()
  }
}
