package ir.dorravo.notification.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one shared client on first get(); the unsynchronized null check can create two
 * clients under concurrent first calls. A re-initialized SDK (its new Moshi) gets a new client.
 */
object NetworkCourier_Provider : Provider<NetworkCourier> {
    private var instance: NetworkCourier? = null
    private var moshi: MetrixMoshi? = null

    override fun get(): NetworkCourier {
        val metrixMoshi = MetrixMoshi_Provider.get()
        if (instance == null || moshi !== metrixMoshi) {
            instance = NetworkCourier(metrixMoshi)
            moshi = metrixMoshi
        }
        return instance!!
    }
}
