/*
 * A mutable pair linking a controls set with its controller view.
 */
package app.cast4

import app.cast.controls.CastControllerView

data class ControlHolder(
    var controls: CastControls? = null,
    var uiMediaController: CastControllerView? = null
)
