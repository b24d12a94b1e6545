/*
 * Holds the next video to queue, an optional countdown and optional metadata, and moves them
 * through a Parcel; both methods must keep the same field order: countdown flag and value, then
 * the content's fields, then the metadata.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class NextVideoModel(val countdown : Int?, val nextContent : VideoContentModel, val nextVideoMetadata : VideoMetadata?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the countdown value when set
        if (countdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countdown)
        }
        nextContent.writeToParcel(parcel,flags)
        parcel.writeParcelable(this.nextVideoMetadata, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextVideoModel> {
        override fun createFromParcel(parcel: Parcel): NextVideoModel {
            // a 1 then 30 read from the parcel gives countdown 30, while a 0 gives null and no
            // second Int is read, which matches the writer
            return NextVideoModel(
                    countdown = if (parcel.readInt() == 0) null else parcel.readInt(),
                    nextContent = VideoContentModel.createFromParcel(parcel),
                    nextVideoMetadata = parcel.readParcelable(NextVideoModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<NextVideoModel?> {
            return arrayOfNulls(size)
        }
    }
}
