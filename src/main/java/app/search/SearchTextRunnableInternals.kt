/*
 * Asks a loading period's callback to continue loading, unless the period has been released.
 */
package app.search

// The merged branch of SearchTextRunnable that names a copy of ExoPlayer's loading-period internals
// (app.source.LoadingPeriod, nowhere); moved aside from SearchTextRunnable.kt and kept out.

import app.source.LoadingPeriod

internal fun SearchTextRunnable.runLoadingPeriod() {
        // Every kind takes the single branch, so the receiver must be a LoadingPeriod or the cast
        // throws.
        when (this.kind) {
            else -> {
                val period = receiver as LoadingPeriod
                // A released period is skipped so its callback never sees a period that is no
                // longer live.
                if (!period.released) {
                    val listener = period.callback
                    listener.requestContinueLoading(period)
                }
            }
        }
}
