/*
 * Lazily builds one FileDownloader from the Context and HttpUtils providers on the first get() and
 * returns that stored instance on later calls.
 */
package ir.dorravo.notification.utils

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object FileDownloader_Provider : Provider<FileDownloader> {
    private lateinit var instance: FileDownloader

    override fun get() = if (::instance.isInitialized) instance else {
        FileDownloader(Context_Provider.get(), HttpUtils_Provider.get())
            .also { instance = it }
    }
}
