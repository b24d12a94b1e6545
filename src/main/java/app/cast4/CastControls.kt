/*
 * root is nullable, so callers must handle a set without a view.
 */
package app.cast4

import android.view.View

/**
 * One set of cast control views (mini or full screen), known by its root view.
 */
interface CastControls {
    val root: View?
}
