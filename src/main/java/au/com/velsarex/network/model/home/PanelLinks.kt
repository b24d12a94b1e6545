/*
 * Holds two optional link strings. Moshi builds it from JSON through the generated-adapter
 * annotation. It flattens itself into a Parcel as two strings, which CREATOR reads back in the
 * same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PanelLinks(
    val carousel: String? = null,
    val panels: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carousel)
        out.writeString(panels)
    }

    override fun describeContents(): Int = 0

    class PanelLinksCreator : Parcelable.Creator<PanelLinks> {
        override fun newArray(size: Int): Array<PanelLinks?> = arrayOfNulls(size)

        /**
         * Reads must stay in writeToParcel's order; a string written as null comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): PanelLinks? = PanelLinks(
            parcel.readString(),
            parcel.readString()
        )
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PanelLinks> = PanelLinksCreator()
    }
}
