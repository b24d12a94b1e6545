package playerconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * The configuration of a player's views that the player screen hands each player.
 */
data class UpNextViewConfig(
    val adConfig: AdViewConfig = AdViewConfig(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(adConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpNextViewConfig> {
        override fun createFromParcel(parcel: Parcel): UpNextViewConfig {
            return UpNextViewConfig(
                parcel.readParcelable(AdViewConfig::class.java.classLoader) ?: AdViewConfig(),
            )
        }

        override fun newArray(size: Int): Array<UpNextViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
