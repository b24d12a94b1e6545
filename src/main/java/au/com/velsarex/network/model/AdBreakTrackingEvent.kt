/*
 * Pairs an event type with its beacon URLs and parcels them. The creator reads the list and then
 * the string, in the same order writeToParcel writes them.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A tracking event type together with its beacon urls
 */
data class AdBreakTrackingEvent(
    val beaconUrls: List<String>? = emptyList(),
    val eventType: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList marks a null list with a -1 length, and createStringArrayList returns
        // null for it, so null and empty lists stay distinct.
        parcel.writeStringList(beaconUrls)
        parcel.writeString(eventType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdBreakTrackingEvent> {
        override fun createFromParcel(parcel: Parcel): AdBreakTrackingEvent {
            return AdBreakTrackingEvent(
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdBreakTrackingEvent?> {
            return arrayOfNulls(size)
        }
    }
}
