/*
 * Row model: an audio option plus whether it is currently chosen.
 */
package app.audio

import app.model.AudioOption

data class AudioOptionState(val audioOption: AudioOption, val isSelected: Boolean)
