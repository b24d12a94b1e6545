/*
 * Describes one advertisement attached to media and flattens it into an Android Parcel and back.
 * writeToParcel and AdCreator.createFromParcel walk the thirteen fields in the same order. Each
 * nullable Float, list or nested object is preceded by a 0/1 presence flag, and each list also by
 * its size, so the reader knows how many values follow. Nested Extension, MediaFiles and
 * TrackingEvent values write themselves into the same Parcel, so their layouts sit inline between
 * Ad's fields. Any change to field order or flag encoding must be made on both sides at once.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Ads for a media
 */
data class Ad(
        val adId: String? = "",
        val adParameters: String? = "",
        val adSystem: String? = "",
        val adTitle: String? = "",
        val creativeId: String? = "",
        val creativeSequence: String? = "",
        val duration: String? = "",
        val durationInSeconds: Float? = 0f,
        val extensions: List<Extension>? = emptyList(),
        val mediaFiles: MediaFiles? = MediaFiles(""),
        val startTime: String? = "",
        val startTimeInSeconds: Float? = 0f,
        val trackingEvents: List<TrackingEvent>? = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(adId)
            writeString(adParameters)
            writeString(adSystem)
            writeString(adTitle)
            writeString(creativeId)
            writeString(creativeSequence)
            writeString(duration)
            // A null duration writes only 0; a duration of 12.5 writes 1 then 12.5.
            if (durationInSeconds == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeFloat(durationInSeconds)
            }
            if (extensions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Two extensions give 1, 2, then each extension's own fields. An empty list gives
                // 1, 0 and nothing more, which reads back as an empty list rather than null.
                out.writeInt(extensions.size)
                for (e in extensions) {
                    e.writeToParcel(out, flags)
                }
            }

            if (mediaFiles == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                mediaFiles.writeToParcel(out, flags)
            }
            writeString(startTime)
            if (startTimeInSeconds == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeFloat(startTimeInSeconds)
            }

            if (trackingEvents == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(trackingEvents.size)
                for (t in trackingEvents) {
                    t.writeToParcel(out, flags)
                }
            }
        }
    }

    class AdCreator : Parcelable.Creator<Ad> {
        override fun createFromParcel(inp: Parcel): Ad {
            return with(inp) {
                Ad(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readFloat(),
                        if (readInt() == 0) {
                            null
                        } else {
                            // The size read here was written right after the flag, and the
                            // ArrayList is presized to it. The loop then consumes exactly that
                            // many Extension records.
                            val ers = inp.readInt()
                            val ls = ArrayList<Extension>(ers)
                            for (i in 0 until ers) {
                                ls.add(Extension.CREATOR.createFromParcel(inp))
                            }
                            ls
                        },
                        if (readInt() == 0) null else parcelableCreator<MediaFiles>().createFromParcel(inp),
                        readString(),
                        if (readInt() == 0) null else readFloat(),
                        if (readInt() == 0) {
                            null
                        } else {
                            // This uses the same layout as extensions: flag, size, then each
                            // TrackingEvent read with the creator that kotlinx.parcelize supplies
                            // for that type.
                            val trs = inp.readInt()
                            val trackingEvents = ArrayList<TrackingEvent>(trs)
                            for (j in 0 until trs) {
                                trackingEvents.add(parcelableCreator<TrackingEvent>().createFromParcel(inp))
                            }
                            trackingEvents
                        }
                )
            }
        }

        override fun newArray(size: Int): Array<Ad?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = AdCreator()
    }
}
