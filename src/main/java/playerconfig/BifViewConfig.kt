/*
 * A Parcelable holder of a single on/off flag, written as the Int 1 or 0 and read back as true for
 * any non-zero value.
 */
package playerconfig

import android.os.Parcel
import android.os.Parcelable

data class BifViewConfig(
    val enabled: Boolean = true,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through this CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<BifViewConfig> {
        override fun createFromParcel(parcel: Parcel): BifViewConfig {
            return BifViewConfig(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BifViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
