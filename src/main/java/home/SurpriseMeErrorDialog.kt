/*
 * Opens an error dialog whose retry and cancel buttons call onRetry and onExit.
 */
package home

import android.app.AlertDialog
import android.content.Context
import au.com.velsarex.ares.tv.R

/**
 * Tells that a surprise-me pick failed, and offers to load home again or to leave the up next
 * flow; shown as soon as it is made.
 */
class SurpriseMeErrorDialog(
    context: Context,
    message: String?,
    error: Throwable,
    onRetry: () -> Unit,
    onExit: () -> Unit
) {
    /**
     * show() both builds and displays the dialog, so constructing this object opens it. A null
     * message falls back to the error's own message.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.error_unknown_generic)
        .setMessage(message ?: error.message)
        .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onExit() }
        .show()
}
