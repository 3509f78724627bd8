package ir.dorravo.notification.di

import ir.dorravo.internal.init.MetrixModuleComponent

/**
 * The notification module's component. Its objects come from the module's providers
 * (`*_Provider`), so the component itself only marks that the module is initialized.
 */
interface NotificationComponent : MetrixModuleComponent

internal class NotificationComponentImpl : NotificationComponent
