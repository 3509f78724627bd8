/*
 * Supplies the Android Context, fetched from the core component on each get().
 */
package ir.dorravo.notification.di

import android.content.Context
import ir.dorravo.utils.common.di.Provider

internal object Context_Provider : Provider<Context> {
    override fun get(): Context = ExternalComponents.coreComponent.context()
}
