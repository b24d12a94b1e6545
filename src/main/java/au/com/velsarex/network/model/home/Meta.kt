/*
 * Meta holds five optional page and social-sharing strings. It is read from JSON through Moshi's
 * generated adapter and moved through Android Parcels. The Parcel form is positional, so
 * writeToParcel and MetaCreator must agree on the field order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val pageDescription: String? = null,
    val pageTitle: String? = null,
    val socialDescription: String? = null,
    val socialImage: String? = null,
    val socialTitle: String? = null
) : Parcelable {

    /**
     * Null strings are written directly by writeString, so no presence flags are needed. A field
     * added here needs a read at the same position in MetaCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(pageDescription)
        writeString(pageTitle)
        writeString(socialDescription)
        writeString(socialImage)
        writeString(socialTitle)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = MetaCreator()
    }

    class MetaCreator : Parcelable.Creator<Meta> {
        /**
         * Reads rebuild the fields in the order they were written: pageDescription, pageTitle,
         * socialDescription, socialImage, socialTitle.
         */
        override fun createFromParcel(parcel: Parcel) = Meta(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Meta?>(size)
    }
}
