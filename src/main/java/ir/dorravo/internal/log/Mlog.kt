package ir.dorravo.internal.log

import android.util.Log

/**
 * The SDK's logger: a tag, a message or an error, and named details that are appended to the
 * line as "name: value" pairs.
 */
open class MetrixLogger {
    fun debug(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.d(tag, withDetails(message, details))
    }

    fun info(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.i(tag, withDetails(message, details))
    }

    /** A line under a tag and a sub-tag, such as the module and the feature. */
    fun info(tag: String, subTag: String, message: String) {
        Log.i(tag, "$subTag: $message")
    }

    fun warn(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.w(tag, withDetails(message, details))
    }

    fun warn(tag: String, message: String, error: Throwable, vararg details: Pair<String, Any?>) {
        Log.w(tag, withDetails(message, details), error)
    }

    /** The finest detail, logged at the lowest level. */
    fun trace(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.v(tag, withDetails(message, details))
    }

    fun error(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.e(tag, withDetails(message, details))
    }

    fun error(tag: String, error: Throwable, vararg details: Pair<String, Any?>) {
        Log.e(tag, withDetails(error.message ?: "", details), error)
    }

    /** An error that should never happen; logged at the highest level. */
    fun wtf(tag: String, error: Throwable, vararg details: Pair<String, Any?>) {
        Log.wtf(tag, withDetails(error.message ?: "", details), error)
    }

    private fun withDetails(message: String, details: Array<out Pair<String, Any?>>): String =
        if (details.isEmpty()) message
        else message + details.joinToString(prefix = " (", postfix = ")") { "${it.first}: ${it.second}" }
}

object Mlog : MetrixLogger()
