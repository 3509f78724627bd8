package ir.dorravo.di

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.init.MetrixModuleComponent

/**
 * Dagger-style component exposing the core module's shared objects; other modules read these
 * accessors instead of building their own instances. The notification module's push path
 * reads the context and the Moshi; the other accessors wait in src/unbuilt.
 */
internal interface CoreComponent : MetrixModuleComponent {
    fun context(): Context
    fun metrixMoshi(): MetrixMoshi
}
