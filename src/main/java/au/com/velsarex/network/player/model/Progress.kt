/*
 * Parcelable playback progress for one asset that is kept current from player events.
 */
package au.com.velsarex.network.player.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Progress(
    private val assetId: String = "",
    private val categoryId: String = "",
    private val title: String = "",
    private val playbackType: String = "",
    private var eventNumber: Int = 1,
    private val vod: VODPosition? = null
) : Parcelable {

    /**
     * The event number is always copied. Position and duration reach vod only when vod exists. A
     * null position is stored as "0", and the Int duration is widened to Float.
     */
    fun update(value: PlayerEventValues) {
        eventNumber = value.eventNumber
        vod?.let {
            it.position = value.position ?: "0"
            it.duration = value.duration.toFloat()
        }
    }
}
