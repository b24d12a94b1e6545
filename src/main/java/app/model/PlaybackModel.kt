/*
 * Pairs a video with its content and passes both through a Parcel by writing each model's fields
 * back to back, with no markers between them.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlaybackModel(val videoModel : VideoModel, val contentModel : VideoContentModel) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        videoModel.writeToParcel(parcel,flags)
        contentModel.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaybackModel> {
        override fun createFromParcel(parcel: Parcel): PlaybackModel {
            // reads in the same order writeToParcel wrote, video first and then content, since the
            // Parcel holds no field boundaries
            return PlaybackModel(VideoModel.CREATOR.createFromParcel(parcel), VideoContentModel.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlaybackModel?> {
            return arrayOfNulls(size)
        }
    }
}
