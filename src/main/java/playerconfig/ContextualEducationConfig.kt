/*
 * A Parcelable pair made of a display duration in milliseconds, default 5000, and an enabled flag.
 */
package playerconfig

import android.os.Parcel
import android.os.Parcelable

data class ContextualEducationConfig(
    val showDurationMS: Long = 5000,
    val enabled: Boolean = true,
) : Parcelable {

    /**
     * This writes the Long first and then the flag as 1 or 0. createFromParcel reads them in the
     * same order, so the two methods must change together or the values come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(showDurationMS)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextualEducationConfig> {
        override fun createFromParcel(parcel: Parcel): ContextualEducationConfig {
            return ContextualEducationConfig(
                parcel.readLong(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ContextualEducationConfig?> {
            return arrayOfNulls(size)
        }
    }
}
