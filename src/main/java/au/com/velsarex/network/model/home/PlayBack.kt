/*
 * Holds playback details for an asset, with the JSON key cc mapped to the closed-captions flag.
 * Parceling writes each nullable field behind an int presence flag: 1 followed by the value, or 0
 * alone. createFromParcel reads the flags and values back in exactly the same sequence. Nested
 * PlaybackInfo and ClassificationItem values are handed to their own parcel code.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class PlayBack(
    @Json(name = "cc")
    val isAssetClosedCaptionsEnabled: Boolean? = null,
    val bifSdUrl: String? = null,
    val bifHdUrl: String? = null,
    val info: PlaybackInfo? = null,
    val classification: List<ClassificationItem>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        isAssetClosedCaptionsEnabled?.let {
            out.writeInt(1)
            // The Boolean travels as an int, 1 for true and 0 for false, after the presence flag
            // that keeps null apart from false.
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(bifSdUrl)
        out.writeString(bifHdUrl)
        info?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        classification?.let {
            out.writeInt(1)
            // The size precedes the items so the reader knows how many to read. An empty list
            // writes 1 then 0 and reads back as an empty list, not null.
            out.writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int = 0

    class PlayBackCreator : Parcelable.Creator<PlayBack> {
        override fun newArray(size: Int): Array<PlayBack?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): PlayBack? = PlayBack(
            isAssetClosedCaptionsEnabled = parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            },
            bifSdUrl = parcel.readString(),
            bifHdUrl = parcel.readString(),
            info = parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    PlaybackInfo.CREATOR.createFromParcel(parcel)
                }
            },
            classification = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ClassificationItem>(size).apply {
                    repeat(size) {
                        add(ClassificationItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlayBack> = PlayBackCreator()
    }
}
