package ir.dorravo.notification.network

import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one shared client on first get(); the unsynchronized null check can create two
 * clients under concurrent first calls.
 */
object NetworkCourier_Provider : Provider<NetworkCourier> {
    private var instance: NetworkCourier? = null

    override fun get(): NetworkCourier {
        if (instance == null) {
            instance = NetworkCourier(MetrixMoshi_Provider.get())
        }
        return instance!!
    }
}
