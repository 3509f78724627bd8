/*
 * Writes the SDK's lines to Android's Log in two ways. Direct calls log at once. LogItem builders
 * collect tags, a message, an error and data until log() is called. Both render details the same
 * way, and LogItem can hold back repeats through a timing map that every instance shares.
 */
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
        // A call with three String arguments resolves to this overload rather than the vararg one,
        // so the second string is the sub-tag, not the message.
        Log.i(tag, "$subTag: $message")
    }

    fun warn(tag: String, message: String, vararg details: Pair<String, Any?>) {
        Log.w(tag, withDetails(message, details))
    }

    fun warn(tag: String, message: String, error: Throwable?, vararg details: Pair<String, Any?>) {
        Log.w(tag, withDetails(message, details), error)
    }

    fun warn(tag: String, error: Throwable, vararg details: Pair<String, Any?>) {
        // A Throwable without a message logs an empty message, and the details still follow.
        Log.w(tag, withDetails(error.message ?: "", details), error)
    }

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

    fun error(tag: String, message: String, error: Throwable?, vararg details: Pair<String, Any?>) {
        Log.e(tag, withDetails(message, details), error)
    }

    fun wtf(tag: String, message: String, error: Throwable, vararg details: Pair<String, Any?>) {
        Log.wtf(tag, withDetails(message, details), error)
    }

    /** A log line built step by step: `Mlog.error.withTag(..).withError(..).log()`. */
    val error: LogItem get() = LogItem(Log.ERROR)
    /**
     * Each read builds a new LogItem, so a whole chain must hang off one read.
     */
    val warn: LogItem get() = LogItem(Log.WARN)

    class LogItem(private val level: Int) {
        // Used as the Android log tag, joined with commas: withTag("A", "B") logs under "A,B".
        private var tags: List<String> = listOf("Metrix")
        private var message: String = ""
        private var error: Throwable? = null
        private val data = mutableListOf<Pair<String, Any?>>()

        // An empty call keeps the current tags.
        fun withTag(vararg tags: String) = apply { if (tags.isNotEmpty()) this.tags = tags.toList() }
        // Fills the message from the error only when no message is set, so a later message() call
        // still wins.
        fun withError(error: Throwable) = apply { this.error = error; if (message.isEmpty()) message = error.message ?: "" }
        fun message(message: String) = apply { this.message = message }
        fun withData(name: String, value: Any?) = apply { data.add(name to value) }

        /**
         * Lines under one key within the time are logged once; the action runs with each line
         * that is held back.
         */
        fun aggregate(key: String, time: ir.dorravo.utils.common.Time, onAggregate: (LogItem) -> Unit) = apply {
            val now = System.currentTimeMillis()
            synchronized(aggregated) {
                val last = aggregated[key]
                // The window is measured from the last line that was logged, since held lines do
                // not update the map. With 10 seconds, lines at 0, 4 and 12 seconds are logged,
                // held and logged.
                if (last != null && now - last < time.toMillis()) {
                    onAggregate(this)
                    held = true
                } else {
                    aggregated[key] = now
                }
            }
        }

        private var held = false

        fun log() {
            // A held item writes nothing, however often log() is called.
            if (held) return
            val line = if (data.isEmpty()) message else message + data.joinToString(prefix = " (", postfix = ")") { "${it.first}: ${it.second}" }
            // The stack trace goes into the message text rather than into Log's throwable
            // argument.
            Log.println(level, tags.joinToString(","), if (error != null) line + "\n" + Log.getStackTraceString(error) else line)
        }

        private companion object {
            /**
             * One map for all LogItems, keyed by the caller's key and guarded by the synchronized
             * block in aggregate.
             */
            val aggregated = mutableMapOf<String, Long>()
        }
    }

    /**
     * Example: message "Sent" with ("id" to 3, "n" to null) gives "Sent (id: 3, n: null)".
     */
    private fun withDetails(message: String, details: Array<out Pair<String, Any?>>): String =
        if (details.isEmpty()) message
        else message + details.joinToString(prefix = " (", postfix = ")") { "${it.first}: ${it.second}" }
}

/**
 * The shared instance through which the SDK logs.
 */
object Mlog : MetrixLogger()
