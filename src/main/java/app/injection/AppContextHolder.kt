/*
 * Exposes the App as a plain Context, along with a configuration that is always null, for
 * MediaMessageFactory.
 */
package app.injection

import android.content.Context
import app.scheduling.SchedulingConfiguration
import au.com.velsarex.ares.tv.App

class AppContextHolder(context: App) {

    val context: Context = context

    val configuration: SchedulingConfiguration? = null
}
