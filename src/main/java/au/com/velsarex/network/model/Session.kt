/*
 * Carries a session's intent string and start position. Annotated JSON names match the property
 * names, and the class is also parcelable by hand. writeToParcel and createFromParcel must keep
 * the same string-then-long order.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Session(
        @Json(name = "intent")
        val intent: String,
        @Json(name = "startPos")
        val startPos: Long
): Parcelable {

    /**
     * The order is intent first, then startPos; createFromParcel reads it back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(intent)
        parcel.writeLong(startPos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        /**
         * The !! makes a null intent read from the parcel throw immediately, because intent is
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(
                    parcel.readString()!!,
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
