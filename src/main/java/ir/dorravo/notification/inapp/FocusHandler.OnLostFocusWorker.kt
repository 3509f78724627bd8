/*
 * A WorkManager Worker whose doWork reports success at once with empty output data and takes no
 * other step.
 */
package ir.dorravo.notification.inapp

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import androidx.work.Data

internal class `FocusHandler$OnLostFocusWorker`(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return Result.Success(Data.EMPTY)
    }
}
