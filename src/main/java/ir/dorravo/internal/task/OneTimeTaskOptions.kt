/*
 * One-time task options whose default policy appends new work after existing work with the same
 * unique name.
 */
package ir.dorravo.internal.task

import androidx.work.ExistingWorkPolicy

abstract class OneTimeTaskOptions : TaskOptions() {

    open fun existingWorkPolicy(): ExistingWorkPolicy =
        ExistingWorkPolicy.APPEND
}
