/*
 * Holds up to eight optional image strings and carries them through an Android Parcel.
 * writeToParcel and ImagesCreator pass them as a bare sequence of strings in declaration order,
 * with no names, so both sides must keep that order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Images(
    val hero: String? = null,
    val tile: String? = null,
    val heroPortrait: String? = null,
    val tilePortrait: String? = null,
    val menuItem: String? = null,
    val menuItemSelected: String? = null,
    val badge: String? = null,
    val badgePortrait: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeString accepts null and readString returns it, so absent images survive the
            // round trip without the presence flags Home uses.
            writeString(hero)
            writeString(tile)
            writeString(heroPortrait)
            writeString(tilePortrait)
            writeString(menuItem)
            writeString(menuItemSelected)
            writeString(badge)
            writeString(badgePortrait)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Images> = ImagesCreator()
    }

    class ImagesCreator : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            with(parcel) {
                // Named arguments are still evaluated top to bottom, so each readString takes the
                // next value in the order writeToParcel wrote them.
                return Images(
                    hero = readString(),
                    tile = readString(),
                    heroPortrait = readString(),
                    tilePortrait = readString(),
                    menuItem = readString(),
                    menuItemSelected = readString(),
                    badge = readString(),
                    badgePortrait = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }
}
