package ir.dorravo.di

import ir.dorravo.utils.GeoUtils
import ir.dorravo.utils.NetworkInfoHelper
import ir.dorravo.utils.SimInfoHelper

internal interface CoreComponent : MetrixModuleComponent {
    // The other accessors stand in the built ir.dorravo.di.CoreComponent (src/main).
    fun geoUtils(): GeoUtils
    fun networkInfoHelper(): NetworkInfoHelper
    fun simInfoHelper(): SimInfoHelper
}
