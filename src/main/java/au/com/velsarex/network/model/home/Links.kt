/*
 * Links carries seven optional link strings. It is parsed from JSON through Moshi and travels
 * through Android Parcels. The Parcel format is positional, so writeToParcel and LinksCreator must
 * list the fields in the same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    val hud: String? = null,
    val next: String? = null,
    val panels: String? = null,
    val parent: String? = null,
    val related: String? = null,
    val watchlist: String? = null,
    val surpriseMe: String? = null
) : Parcelable {

    /**
     * writeString accepts null, so unlike Line no presence flag is written. If you add a field
     * here, add a matching read in LinksCreator at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(hud)
        writeString(next)
        writeString(panels)
        writeString(parent)
        writeString(related)
        writeString(watchlist)
        writeString(surpriseMe)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Links> = LinksCreator()
    }

    class LinksCreator : Parcelable.Creator<Links> {
        /**
         * The seven reads map in order to hud, next, panels, parent, related, watchlist and
         * surpriseMe, which is the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = Links(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Links?>(size)
    }
}
