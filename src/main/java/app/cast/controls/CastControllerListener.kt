/*
 * Takes no arguments, so a listener learns only that progress arrived.
 */
package app.cast.controls

/**
 * Told by a [CastControllerView] each time the cast session's progress reaches its controls.
 */
interface CastControllerListener {
    fun onProgressUpdated()
}
