package upnext

import tasks.TaskQueue

/**
 * Runs one of several kinds of [target] as a Runnable; [type] selects how it is run.
 */
internal class TaskRunnable(val target: Any, val type: Int) : Runnable {
    /**
     * Type 0 applies the presenter focus state, 1 invokes a function, and any other value executes
     * a task queue; a target of the wrong kind throws a cast exception.
     */
    override fun run() {
        when (type) {
            0 -> (target as UpNextPresenter).applyFocusState()
            1 -> (target as () -> Unit?).invoke()
            else -> (target as TaskQueue).execute()
        }
    }

}
