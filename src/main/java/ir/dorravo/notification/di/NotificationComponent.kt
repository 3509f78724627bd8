package ir.dorravo.notification.di

import ir.dorravo.internal.init.MetrixModuleComponent

/**
 * The notification module's component. Its objects come from the module's providers
 * (`*_Provider`), so the component itself only marks that the module is initialized.
 */
interface NotificationComponent : MetrixModuleComponent {
    fun notificationAppInstaller() = ir.dorravo.notification.push.NotificationAppInstaller_Provider.get()
}

internal class NotificationComponentImpl : NotificationComponent
