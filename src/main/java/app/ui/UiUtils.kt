/*
 * Reports whether the context's current configuration is landscape; nothing is cached.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration

object UiUtils {
    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
