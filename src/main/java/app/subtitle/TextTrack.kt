/*
 * Makes a text track's name and language parcelable, so it can travel in a Bundle or Intent; both
 * values may be null.
 */
package app.subtitle

import android.os.Parcel
import android.os.Parcelable

/**
 * A stream's text (caption) track: its label and language, either of which may be unknown.
 */
data class TextTrack(val name: String?, val language: String?) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The fields are written name then language, and createFromParcel reads them in that same
     * order; swapping either side would swap the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(language)
    }

    companion object CREATOR : Parcelable.Creator<TextTrack> {
        override fun createFromParcel(parcel: Parcel): TextTrack =
            TextTrack(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<TextTrack?> = arrayOfNulls(size)
    }
}
