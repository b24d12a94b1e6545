/*
 * Writes a list of avatars, a CopyInfo value and a profile limit into an Android Parcel, and
 * rebuilds them in the same order. The avatar count is written first, then each avatar, then the
 * copy, then the limit.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import au.com.velsarex.network.model.CopyInfo as Copy
import kotlinx.parcelize.parcelableCreator

data class AvatarsData(
    val avatars: List<Avatar>,
    val copy: Copy,
    val maxProfiles: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so that createFromParcel knows how many avatar records to read
        // before the copy section.
        parcel.writeInt(avatars.size)
        avatars.forEach { avatar ->
            avatar.writeToParcel(parcel, 0)
        }
        copy.writeToParcel(parcel, 0)
        parcel.writeInt(maxProfiles)
    }

    companion object CREATOR : Parcelable.Creator<AvatarsData> {
        override fun createFromParcel(parcel: Parcel): AvatarsData? {
            var length = parcel.readInt()

            val avatars = ArrayList<Avatar>(length)

            // Counts down from the written size. A size of zero reads no avatars and goes straight
            // to the copy.
            while (length != 0) {
                avatars.add(Avatar.CREATOR.createFromParcel(parcel))
                length -= 1
            }

            // Fields are read in exactly the order writeToParcel wrote them. Reordering either
            // side would misread the parcel.
            val copy = parcelableCreator<Copy>().createFromParcel(parcel)
            val max = parcel.readInt()

            return AvatarsData(avatars, copy, max)
        }

        override fun newArray(size: Int): Array<AvatarsData?> {
            return arrayOfNulls(size)
        }
    }

}
