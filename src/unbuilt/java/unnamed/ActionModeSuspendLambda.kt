package unnamed

import android.os.Looper
import android.view.ActionMode
import android.view.View

/**
 * Shows a floating action mode on the host's view and suspends until it completes.
 */
internal suspend fun runActionMode(
    host: ActionHost,
    request: ActionRequest,
) {
    val view = host.view
    val completion = ActionModeCompletion()
    val callback = ActionModeTarget(
        completion,
        Callback(host, request, mode = 0),
        Callback(host, request, mode = 1),
        bindRoot = view
    )
    val replaced = host.wrapper?.invoke(callback) ?: callback
    // startActionMode must run on the view's looper; from another thread the start is posted there
    // with a runner for this request.
    if (Looper.myLooper() != view.handler?.looper) {
        val runner = Runner(host, replaced, completion, 0).also {
            host.runner = it
        }
        view.post(runner) // start it on the view's thread
    } else {
        // If no action mode starts, this releases the monitor and cleans up before returning.
        val mode = view.startActionMode(ActionModeWrapper(replaced), ActionMode.TYPE_FLOATING) ?: run {
            host.inMonitor.release()
            cleanUp(host, view)
            return
        }
        host.actionMode = mode
    }
    try {
        completion.deferred.await()
    } finally {
        host.inMonitor.release()
        cleanUp(host, view)
    }
}

private fun cleanUp(host: ActionHost, view: View) {
    // The action mode has to be finished on the view's thread.
    if (Looper.myLooper() != view.handler?.looper) {
        val cleaner = host.cleaner ?: Cleaner(host, 4).also {
            host.cleaner = it
        }
        view.post(cleaner)
    } else {
        host.actionMode?.finish()
    }
    // Drops a start still pending, so a cancelled request does not open a mode later.
    host.runner?.let(view::removeCallbacks)
    host.actionMode = null
}

internal suspend fun setPendingValue(
    pager: Pager,
    pending: Pending
) {
    try {
        pager.state.value = pending
        pending.job.await()
    } finally {
        // The state is cleared even if the await is cancelled or fails.
        pager.state.value = null
    }
}
