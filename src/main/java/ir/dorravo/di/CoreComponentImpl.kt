package ir.dorravo.di

import android.content.Context
import com.squareup.moshi.Moshi
import ir.dorravo.internal.MetrixMoshi

/**
 * The core module's objects, built once per process from the application context.
 */
internal class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val metrixMoshi by lazy { MetrixMoshi(Moshi.Builder().build()) }

    override fun context(): Context = context

    override fun metrixMoshi(): MetrixMoshi = metrixMoshi
}
