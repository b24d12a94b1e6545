/*
 * Holds a home response with an optional meta and an optional panel list, and carries it through
 * an Android Parcel. writeToParcel and HomeCreator must handle the same fields in the same order.
 * Each nullable value is preceded by an int flag, 0 for null and 1 for present.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Home(
    val meta: Meta? = null,
    val panels: List<CarouselCategory>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (meta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                meta.writeToParcel(parcel, flags)
            }
            if (panels == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes before the elements so the reader knows how many to read. An empty
                // list writes 1 then 0 and reads back as an empty list, not null.
                writeInt(panels.size)
                panels.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Home> = HomeCreator()
    }

    class HomeCreator : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home {
            with(parcel) {
                val hasMeta = readInt()
                val meta = if (hasMeta == 0) null else Meta.CREATOR.createFromParcel(this)
                var panels: ArrayList<CarouselCategory>? = null
                // Reads the presence flag, then the size, then that many elements, mirroring
                // writeToParcel.
                if (readInt() != 0) {
                    val len = readInt()
                    panels = ArrayList(len)
                    (0 until len).forEach { panels.add(CarouselCategory.CREATOR.createFromParcel(this)) }
                }
                return Home(
                    meta = meta,
                    panels = panels
                )
            }
        }

        override fun newArray(size: Int): Array<Home?> {
            return arrayOfNulls(size)
        }
    }
}
