@file:JvmName("ActivityUtilsKt")

package ir.dorravo.utils.common

import android.app.Activity

/** The activity's class name, as the lifecycle logs and relays name it. */
fun Activity.mName(): String = javaClass.simpleName
