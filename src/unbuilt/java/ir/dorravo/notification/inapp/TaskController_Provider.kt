package ir.dorravo.notification.inapp

import ir.dorravo.utils.common.di.Provider

/**
 * Lazy single instance with no synchronization, so concurrent first calls from different threads
 * can each build a TaskController.
 */
internal object TaskController_Provider : Provider<TaskController> {
    private lateinit var instance: TaskController
    override fun get(): TaskController {
        if (!this::instance.isInitialized) {
            instance = TaskController()
        }
        return instance
    }
}
