package playerconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * How the ad break's overlay behaves: it ends this many milliseconds after the viewer's last key.
 */
data class AdViewConfig(
    val adEndDelay: Long = 5000,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(adEndDelay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdViewConfig> {
        override fun createFromParcel(parcel: Parcel): AdViewConfig {
            return AdViewConfig(
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<AdViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
