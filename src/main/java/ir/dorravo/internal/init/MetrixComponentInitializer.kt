/*
 * The two-step contract that MetrixInitProvider drives: every initializer's preInitialize runs
 * before any postInitialize.
 */
package ir.dorravo.internal.init

import android.content.Context

/**
 * A module's initializer: preInitialize builds and registers the module's component, and
 * postInitialize starts its work once every module has pre-initialized.
 */
abstract class MetrixComponentInitializer {
    abstract fun preInitialize(context: Context)
    abstract fun postInitialize(context: Context)
}
