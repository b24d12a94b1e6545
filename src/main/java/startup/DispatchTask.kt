/*
 * Runs one of three small jobs, chosen by kind, and casts value and dispatch to the types that job
 * needs. Kind 0 schedules a profile install on the main thread after a random delay. Kind 1 clears
 * a Glide target. Any other kind reports an exception to a task holder's source. A mismatched
 * argument pair throws ClassCastException when run.
 */
package startup

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import com.bumptech.glide.Glide
import app.bif.BifLoader
import app.bif.ResourceTarget
import java.util.Random

/**
 * Runnable that runs one of several small tasks, chosen by [kind].
 */
class DispatchTask : Runnable {
    private val dispatchValue: Any
    private val dispatch: Any?
    private val kind: Int

    constructor(kind: Int, value: Any, dispatch: Any?) {
        this.dispatchValue = value
        this.kind = kind
        this.dispatch = dispatch
    }

    override fun run() {
        when (kind) {
            0 -> {
                val init = dispatchValue as ProfileInstallerInitializer
                val ctx = dispatch as Context

                ProfileInstallAction(ctx, 0).apply {
                    // From API 28 the handler is asynchronous, so its messages are not held back
                    // by sync barriers.
                    val handler = if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(
                        Looper.getMainLooper()
                    ) else Handler(Looper.getMainLooper())
                    // The bound is 1000, so the delay falls between 5000 and 5999 ms.
                    val ms = Random().nextInt(1000.coerceAtLeast(1)).toLong()
                    handler.postDelayed(this, 5000 + ms)
                }
            }
            1 -> {
                val loader = dispatchValue as BifLoader
                val target = dispatch as ResourceTarget
                // Glide is bound to the application context, so this clear is not tied to an
                // activity lifecycle.
                Glide.with(loader.context.applicationContext).clear(target)
            }
            else -> {
                val holder = dispatchValue as TaskSource.TaskHolder
                val ex = dispatch as Exception
                holder.source.notifyError(ex)
            }
        }
    }
}
