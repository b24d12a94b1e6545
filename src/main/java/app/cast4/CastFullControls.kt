/*
 * Cast controls that hold only an optional root view.
 */
package app.cast4

import android.view.View

data class CastFullControls(
    override val root: View? = null
) : CastControls
