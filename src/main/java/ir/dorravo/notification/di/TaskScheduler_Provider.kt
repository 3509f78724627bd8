/*
 * Supplies the TaskScheduler, fetched from the core component on each get() call.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.utils.common.di.Provider

internal object TaskScheduler_Provider : Provider<TaskScheduler> {
    override fun get(): TaskScheduler = ExternalComponents.coreComponent.taskScheduler()
}
