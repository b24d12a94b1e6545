/*
 * Makes a new main-looper Handler on each call, and nothing is kept that could cancel the post.
 */
package util

import android.os.Handler
import android.os.Looper

/** Runs [action] on the main thread after [delayMs] milliseconds. */
fun runDelayed(delayMs: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMs)
}
