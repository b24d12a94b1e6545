/*
 * Parcelable settings for a timed overlay: whether it is enabled, delays in milliseconds before
 * showing (default 1000) and hiding (default 5000), and whether it appears with the controls.
 */
package playerconfig

import android.os.Parcel
import android.os.Parcelable

data class ClassificationViewConfig(
    val enabled: Boolean = true,
    val showAfterMS: Long = 1000,
    val hideAfterMS: Long = 5000,
    val showWithControls: Boolean = true,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, which is Int, Long, Long,
     * Int. Swapping two fields would silently misread values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeLong(showAfterMS)
        parcel.writeLong(hideAfterMS)
        parcel.writeInt(if (showWithControls) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassificationViewConfig> {
        override fun createFromParcel(parcel: Parcel): ClassificationViewConfig {
            return ClassificationViewConfig(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ClassificationViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
