/*
 * Holds an avail's ads, tracking events, id, and its duration and start time both as strings and
 * as seconds, and moves them through Android Parcels. writeToParcel and the CREATOR's
 * createFromParcel must stay in lockstep: each nullable list or float is preceded by an int flag,
 * 0 for null and 1 for present. Lists then carry their size and each element in its own written
 * form, while strings are written directly. Any reordering on one side must be made on the other.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Avail(
    val adBreakTrackingEvents: List<AdBreakTrackingEvent>? = emptyList(),
    val ads: List<Ad>? = emptyList(),
    val availId: String? = "",
    val duration: String? = "",
    val durationInSeconds: Float? = 0.0F,
    val startTime: String? = "",
    val startTimeInSeconds: Float? = 0.0F
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order; a list of 3 ads becomes 1, 3, then the written form of
     * each ad.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (adBreakTrackingEvents == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(adBreakTrackingEvents.size)
            adBreakTrackingEvents.forEach {
                it.writeToParcel(this, flags)
            }
        }
        if (ads == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(ads.size)
            ads.forEach {
                it.writeToParcel(this, flags)
            }
        }
        writeString(availId)
        writeString(duration)
        if (durationInSeconds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(durationInSeconds)
        }
        writeString(startTime)
        if (startTimeInSeconds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(startTimeInSeconds)
        }
        return@with Unit
    }

    companion object CREATOR : Parcelable.Creator<Avail> {
        /**
         * Reads in exactly the order writeToParcel wrote. A leading 0 yields null rather than the
         * constructor default, so a null list stays null after the round trip.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val adBreakTrackingEvents =
                if (readInt() == 0) null else mutableListOf<AdBreakTrackingEvent>().apply {
                    val size = readInt()
                    repeat(size) {
                        // Each element is read by its own type's reader, so it must have been
                        // written by that type's matching writeToParcel.
                        add(AdBreakTrackingEvent.createFromParcel(this@with))
                    }
                }
            val ads = if (readInt() == 0) null else mutableListOf<Ad>().apply {
                val size = readInt()
                repeat(size) {
                    add(Ad.CREATOR.createFromParcel(this@with))
                }
            }
            val availId = readString()
            val duration = readString()
            // Floats use the same flag: 1 then 12.5 reads back as 12.5, while a lone 0 gives null.
            val durationInSeconds = if (readInt() == 0) null else readFloat()
            val startTime = readString()
            val startTimeInSeconds = if (readInt() == 0) null else readFloat()
            return@with Avail(
                adBreakTrackingEvents,
                ads,
                availId,
                duration,
                durationInSeconds,
                startTime,
                startTimeInSeconds
            )
        }

        override fun newArray(size: Int): Array<Avail?> {
            return Array(size) { null }
        }
    }
}
