/*
 * Default selection callback that ignores whichever audio option is chosen.
 */
package app.audio

import app.model.AudioOption

object NoOpAudioOptionListener : (AudioOption) -> Unit {
    override fun invoke(it: AudioOption) = Unit
}
