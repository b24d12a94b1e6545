package app.ui2

import android.content.Context
import app.core.BaseApp

/**
 * Single access point for strings used in the UI.
 *
 * Strings can be overridden inline; overridden strings are keyed by resource entry name.
 */
internal object StringResources {
    /**
     * Read once when the object is first used; BaseApp.app must be set by then.
     */
    internal val appContext: Context = BaseApp.app.baseContext

    /** The same map that app.resources.StringResources (the widgets' strings) reads. */
    internal val overrides: MutableMap<String, String> = app.resources.StringResources.cache

    /**
     * An override found under the resource entry name wins over the packaged string.
     */
    internal fun getString(id: Int): String {
        // Throws for an id that is not a resource.
        val entry = appContext.resources.getResourceEntryName(id)
        return overrides.getOrElse(entry) { appContext.getString(id) }
    }

}
