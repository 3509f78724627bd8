/*
 * Hands out one HttpUtils, created on the first get() and stored for reuse by later calls.
 */
package ir.dorravo.notification.utils

import ir.dorravo.utils.common.di.Provider

internal object HttpUtils_Provider : Provider<HttpUtils> {
    private lateinit var instance: HttpUtils

    override fun get() = if (::instance.isInitialized) instance
    else {
        HttpUtils().also { instance = it }
    }
}
