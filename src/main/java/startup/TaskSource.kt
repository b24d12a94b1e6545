/*
 * Wraps a TaskCompletionSource that fails through notifyError.
 */
package startup

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A task that a worker completes; an error report (DispatchTask's last kind) fails it.
 */
class TaskSource<T> {
    private val completion = TaskCompletionSource<T>()

    fun notifyError(error: Exception) {
        // trySetException does nothing once the task is complete, so later errors are ignored
        // instead of throwing.
        completion.trySetException(error)
    }

    /** Carries the source to the task that reports to it. */
    class TaskHolder(val source: TaskSource<*>)
}
