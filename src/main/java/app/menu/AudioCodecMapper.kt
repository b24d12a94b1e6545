/*
 * Maps each known audio option to its Android MediaFormat MIME type; any other option gets a
 * placeholder type.
 */
package app.menu

import android.media.MediaFormat
import app.model.AudioOption

fun AudioOption.toMimeType(): String {
    return when (this) {
        AudioOption.STANDARD-> MediaFormat.MIMETYPE_AUDIO_AAC
        AudioOption.DOLBY_DIGITAL-> MediaFormat.MIMETYPE_AUDIO_AC3
        AudioOption.DOLBY_DIGITAL_PLUS-> MediaFormat.MIMETYPE_AUDIO_EAC3
        else -> "audio/x-unknown"
    }
}
