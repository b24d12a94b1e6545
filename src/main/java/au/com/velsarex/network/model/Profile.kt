/*
 * Holds one user profile as read from JSON through the Moshi adapter, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. rootFlag is stored as a presence int followed by a value int; if
 * either side changes this, values land in the wrong fields.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent JSON keys take these defaults, so a missing root_flag becomes false while an explicit
 * null stays null.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "root_flag")
    val rootFlag: Boolean? = false,
    @Json(name = "name")
    var nickname: String? = "",
    @Json(name = "first_name")
    val firstName: String? = "",
    @Json(name = "last_name")
    val lastName: String? = "",
    @Json(name = "email")
    val email: String? = "",
    @Json(name = "phone_number")
    val phoneNumber: String? = "",
    @Json(name = "onboarding_status")
    var onboardingStatus: String = "",
    @Json(name = "avatar_id")
    var avatarId: String? = "",
    @Json(name = "postal_code")
    val postalCode: String? = "",
    @Json(name = "date_of_birth")
    var dateOfBirth: String? = "",
    @Json(name = "vimond_token")
    var vimondToken: String? = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. onboardingStatus is asserted
     * non-null, which holds because writeToParcel writes a non-null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null or false rootFlag yields false, and the status must equal the string exactly, case
     * included.
     */
    fun isFirstTimeScreen() = rootFlag == true && onboardingStatus == "firstTimeScreen"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable flag: a presence marker, then the value itself
        if (rootFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: a rootFlag of false writes 1 then 0, which the constructor reads back as
            // false rather than null.
            parcel.writeInt(if (rootFlag) 1 else 0)
        }
        parcel.writeString(nickname)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(onboardingStatus)
        parcel.writeString(avatarId)
        parcel.writeString(postalCode)
        parcel.writeString(dateOfBirth)
        parcel.writeString(vimondToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
