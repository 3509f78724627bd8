/*
 * Creates one FocusHandler on the first get call and returns that same instance on every later
 * call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.utils.common.di.Provider

object FocusHandler_Provider : Provider<FocusHandler> {
    private var instance: FocusHandler? = null

    override fun get(): FocusHandler {
        if (instance == null) instance = FocusHandler()
        return instance!!
    }
}
