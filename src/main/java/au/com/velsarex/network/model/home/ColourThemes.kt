/*
 * Holds the two optional colour strings of a home theme. A generated Moshi adapter decodes them
 * from JSON, and the Parcelable code passes them between Android components, with gradient written
 * and read before main.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColourThemes(
    val gradient: String? = null,
    val main: String? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColourThemes> {
            override fun createFromParcel(source: Parcel): ColourThemes =
                ColourThemes(source.readString(), source.readString())

            override fun newArray(size: Int): Array<ColourThemes?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(gradient)
        writeString(main)
    }

}
