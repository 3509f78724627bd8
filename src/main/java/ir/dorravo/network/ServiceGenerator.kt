/*
 * Creates Retrofit service implementations for a base URL. Every service shares the same OkHttp
 * client, and callbacks are delivered on the CPU executor.
 */
package ir.dorravo.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.utils.moshi.StringConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ServiceGenerator {
    fun <T> createService(baseUrl: String, api: Class<T>, moshi: MetrixMoshi): T {
        val builder: Retrofit.Builder = Retrofit.Builder()
        return builder.baseUrl(baseUrl)
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .callbackExecutor(cpuExecutor())
            .client(okHttpClient)
            .build()
            .create(api)
    }
}
