/*
 * Builds the one-time "app" stamp as a map of application details. The details come from the core
 * component's application info helper and engine registry.
 */
package ir.dorravo.messaging.stamps

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.stamp.MapStamp

internal object AppInfoStamp : MapStamp.OneTime() {
    const val NAME = "app"
    override val name = NAME

    override fun collectStampData(): Map<String, Any?> {
        // Throws MetrixException when no core component is registered, so this stamp can only be
        // collected after core setup has finished.
        val coreComponent = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve core component in stamp data provider")
        val appInfoProvider = coreComponent.applicationInfoHelper()
        // getApplicationDetails may return null, which makes every field read from appInfo null.
        // versionCode is read through a separate call and does not depend on it.
        val appInfo = appInfoProvider.getApplicationDetails()
        return mapOf(
            "versionCode" to appInfoProvider.getApplicationVersionCode(),
            "versionName" to appInfo?.appVersion,
            "packageName" to appInfo?.packageName,
            "sdkVersion" to "2.8.1",
            "fit" to appInfo?.installationTime,
            "lut" to appInfo?.lastUpdateTime,
            "engineName" to coreComponent.engineRegistry().engineFlavor,
            "installer" to appInfo?.installer,
        )
    }
}
