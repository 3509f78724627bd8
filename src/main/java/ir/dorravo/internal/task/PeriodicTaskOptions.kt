/*
 * Periodic task options that need a repeat interval and a flex time; by default, existing periodic
 * work is kept.
 */
package ir.dorravo.internal.task

import ir.dorravo.utils.common.Time
import androidx.work.ExistingPeriodicWorkPolicy

abstract class PeriodicTaskOptions : TaskOptions() {
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time

    open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy =
        ExistingPeriodicWorkPolicy.KEEP
}
