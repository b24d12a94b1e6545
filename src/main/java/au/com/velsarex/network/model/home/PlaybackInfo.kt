package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents playback information for video assets.
 *
 * @property assetId Identifier of the asset.
 * @property title Title of the asset.
 * @property transmissionTime Time of transmission.
 * @property type Type classification of the playback.
 * @property season Season of the asset, nullable.
 * @property show Name of the show associated with the asset, nullable.
 * @property genre Genre of the asset, nullable.
 * @property playbackType Specific type of playback used.
 * @property mediaDuration Duration of the media, nullable.
 * @property episodeTitle Title of the episode, nullable.
 * @property documentId Identifier of the asset's document, nullable.
 */
@JsonClass(generateAdapter = true)
data class PlaybackInfo(
        val assetId: String? = null,
        val title: String? = null,
        val transmissionTime: String? = null,
        val type: String? = null,
        val season: String? = null,
        val show: String? = null,
        val genre: String? = null,
        val playbackType: String? = null,
        val mediaDuration: Int? = 0,
        val episodeTitle: String?,
        val documentId: String? = null
): Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
         * reordering a field must change both. For mediaDuration the first int is a presence flag:
         * 0 means null, otherwise a second int holds the value.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
        )

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Writes fields in the same order the parcel constructor reads them; a mismatch shifts
         * every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        writeString(assetId)
                        writeString(title)
                        writeString(transmissionTime)
                        writeString(type)
                        writeString(season)
                        writeString(show)
                        writeString(genre)
                        writeString(playbackType)
                        // A presence flag precedes the value
                        if (mediaDuration == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(mediaDuration)
                        }
                        writeString(episodeTitle)
                        writeString(documentId)
                }
        }

        /**
         * Turns parcels back into PlaybackInfo through the private parcel constructor; newArray
         * gives an array of nulls of the requested size.
         */
        class PlaybackInfoCreator : Parcelable.Creator<PlaybackInfo> {
                override fun createFromParcel(parcel: Parcel): PlaybackInfo {
                        return PlaybackInfo(parcel)
                }

                override fun newArray(size: Int): Array<PlaybackInfo?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR = PlaybackInfoCreator()
        }

}
