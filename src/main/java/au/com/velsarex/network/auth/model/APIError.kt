/*
 * Holds the error body returned by the account API and lets it travel between Android components
 * inside a Parcel. writeToParcel and APIErrorCreator must keep the same order: title, a presence
 * flag then status, detail, code, message.
 */
package au.com.velsarex.network.auth.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * Data class encapsulating the account API error response
 */
@JsonClass(generateAdapter = true)
data class APIError(
        val title: String? = "",
        val status: Int? = -1,
        val detail: String? = "",
        val code: String? = "",
        val message: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // Status is the only nullable primitive, so a 0/1 flag comes first. A null status writes
        // just 0; a status of 404 writes 1 then 404.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }

        out.writeString(detail)
        out.writeString(code)
        out.writeString(message)
    }

    class APIErrorCreator : Parcelable.Creator<APIError> {
        override fun createFromParcel(inp: Parcel): APIError {
            return APIError(
                    inp.readString(),
                    if (inp.readInt() == 0) null else inp.readInt(),
                    inp.readString(),
                    inp.readString(),
                    inp.readString()
            )
        }

        override fun newArray(size: Int): Array<APIError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<APIError> = APIErrorCreator()
    }
}
