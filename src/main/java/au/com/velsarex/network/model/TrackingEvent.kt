/*
 * Parcelable record of one tracking event; every field is nullable, and any field left out of the
 * constructor becomes an empty list, an empty string or zero.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackingEvent(
    val beaconUrls: List<String>? = emptyList(),
    val duration: String? = "",
    val durationInSeconds: Float? = 0f,
    val eventId: String? = "",
    val eventType: String? = "",
    val startTime: String? = "",
    val startTimeInSeconds: Float? = 0f
) : Parcelable
