/*
 * Writes one error-level log that names the component tag it was given; it throws nothing and
 * changes no state.
 */
package ir.dorravo.sentry

import ir.dorravo.internal.log.Mlog

/** Reports that a part of the SDK could not start: its component is missing. */
object MetrixCrashDetector {
    fun report(logTag: String) {
        Mlog.error(logTag, "Metrix $logTag component is missing; this part of the SDK stays off")
    }
}
