/*
 * Carries an audio track's MIME type and language across Android Parcels and compares instances by
 * value. writeToParcel writes the two strings in the same order that AudioTrackCreator reads them
 * back, so the two methods must change together. Equality and hash code both use both fields,
 * which keeps them consistent for use in sets and as map keys.
 */
package audio

import android.os.Parcel
import android.os.Parcelable

class AudioFormat(
    val mimeType: String,
    val language: String
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(mimeType)
            writeString(language)
        }
    }

    class AudioTrackCreator : Parcelable.Creator<AudioFormat> {

        /**
         * Fields are read in the order they were written; a null string in the parcel throws at
         * the !! operator.
         */
        override fun createFromParcel(parcel: Parcel): AudioFormat = AudioFormat(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AudioFormat?> = arrayOfNulls(size)

    }

    override fun toString(): String = "AudioTrack(mimeType=$mimeType, language=$language)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioFormat) return false
        if (mimeType != other.mimeType) return false
        if (language != other.language) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mimeType.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioFormat> = AudioTrackCreator()
    }
}
