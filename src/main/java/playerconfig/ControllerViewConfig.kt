/*
 * Parcelable player controller settings: four display timeouts in milliseconds, a ControlSize, and
 * fifteen on/off flags for the controller and its buttons. Every default is 5000, LARGE or true.
 * The parcel layout depends only on position, so writeToParcel and createFromParcel must list the
 * fields in the same order.
 */
package playerconfig

import android.os.Parcel
import android.os.Parcelable

data class ControllerViewConfig(
    val showTimeoutMS: Int = 5000,
    val showMetadataAndControlsMS: Int = 5000,
    val showMetadataMS: Int = 5000,
    val showPartialAdViewMS: Long = 5000,
    val controlSize: ControlSize = ControlSize.LARGE,
    val enabled: Boolean = true,
    val backButtonEnabled: Boolean = true,
    val settingsButtonEnabled: Boolean = true,
    val titleEnabled: Boolean = true,
    val progressBarEnabled: Boolean = true,
    val playPauseEnabled: Boolean = true,
    val skipEnabled: Boolean = true,
    val timeEnabled: Boolean = true,
    val fullscreenEnabled: Boolean = true,
    val upNextButtonEnabled: Boolean = true,
    val liveButtonEnabled: Boolean = true,
    val castButtonEnabled: Boolean = true,
    val playbackSpeedEnabled: Boolean = true,
    val miveVanEnabled: Boolean = true,
    val prolongedPauseEnabled: Boolean = true,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showTimeoutMS)
        parcel.writeInt(showMetadataAndControlsMS)
        parcel.writeInt(showMetadataMS)
        parcel.writeLong(showPartialAdViewMS)
        // The enum is stored as its name string, and createFromParcel rebuilds it with valueOf,
        // which throws if no ControlSize constant has that exact name.
        parcel.writeString(controlSize.name)
        // From here on, each of the fifteen flags is written as 1 or 0.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (backButtonEnabled) 1 else 0)
        parcel.writeInt(if (settingsButtonEnabled) 1 else 0)
        parcel.writeInt(if (titleEnabled) 1 else 0)
        parcel.writeInt(if (progressBarEnabled) 1 else 0)
        parcel.writeInt(if (playPauseEnabled) 1 else 0)
        parcel.writeInt(if (skipEnabled) 1 else 0)
        parcel.writeInt(if (timeEnabled) 1 else 0)
        parcel.writeInt(if (fullscreenEnabled) 1 else 0)
        parcel.writeInt(if (upNextButtonEnabled) 1 else 0)
        parcel.writeInt(if (liveButtonEnabled) 1 else 0)
        parcel.writeInt(if (castButtonEnabled) 1 else 0)
        parcel.writeInt(if (playbackSpeedEnabled) 1 else 0)
        parcel.writeInt(if (miveVanEnabled) 1 else 0)
        parcel.writeInt(if (prolongedPauseEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ControllerViewConfig> {
        override fun createFromParcel(parcel: Parcel): ControllerViewConfig {
            // These arguments fill the constructor by position: three readInt calls, one readLong,
            // the enum, and then fifteen flags that are true for any non-zero Int.
            return ControllerViewConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                ControlSize.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ControllerViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
