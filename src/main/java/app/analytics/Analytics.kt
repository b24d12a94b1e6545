/*
 * A single mutable slot shared across the app; readers must handle null until it is set.
 */
package app.analytics

import timber.log.Timber

/**
 * Holds the log tree that reports crashes (set by app.core.BaseApp at start).
 */
object Analytics {
    var tree: Timber.Tree? = null
}
