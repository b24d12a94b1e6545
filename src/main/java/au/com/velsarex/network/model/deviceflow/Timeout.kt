/*
 * Carries a timeout message's heading, duration in seconds, body text and retry label, decoded
 * from JSON by a generated adapter and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, inSeconds and then the
 * three strings, or each read lands on the wrong field.
 */
package au.com.velsarex.network.model.deviceflow

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Timeout(
    val heading: String,
    val inSeconds: Int,
    val text: String,
    val ctaTryAgain: String
) : Parcelable {
    // Hashing and printing put inSeconds first, ahead of the constructor order.
    override fun hashCode(): Int {
        var result = inSeconds.hashCode()
        result = result * 31 + heading.hashCode()
        result = result * 31 + text.hashCode()
        result = result * 31 + ctaTryAgain.hashCode()
        return result
    }

    override fun toString(): String {
        return "Timeout(inSeconds=$inSeconds, heading=$heading, text=$text, ctaTryAgain=$ctaTryAgain)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(inSeconds)
        dest.writeString(heading)
        dest.writeString(text)
        dest.writeString(ctaTryAgain)
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
    companion object CREATOR : Parcelable.Creator<Timeout> {
        override fun createFromParcel(parcel: Parcel): Timeout {
            val inSeconds = parcel.readInt()
            val heading = parcel.readString()
            val text = parcel.readString()
            val ctaTryAgain = parcel.readString()
            // The !! asserts throw NullPointerException if a string slot holds null, which
            // writeToParcel never writes for these non-null fields.
            return Timeout(heading!!, inSeconds, text!!, ctaTryAgain!!)
        }

        override fun newArray(size: Int): Array<Timeout?> {
            return arrayOfNulls(size)
        }
    }
}
