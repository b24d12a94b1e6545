/*
 * Holds everything shown for one video item and writes it to a Parcel field by field, and
 * createFromParcel reads the same sequence back. BifModel, ClassificationModel and Resume are
 * written through their own writeToParcel behind a 1/0 presence int and read back through their
 * CREATOR objects. The other nested types go through writeParcelable and readParcelable, which
 * carry their own class name. Any change to the property list must be made at the same position in
 * both methods, or every later field is read from the wrong bytes.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class VideoContentModel(
    val id: VideoId,
    val bifModel: BifModel?,
    val classificationModel: ClassificationModel?,
    val isLive: Boolean,
    val isLinear: Boolean,
    val isStreaming: Boolean,
    val isPlayable: Boolean,
    val hasCaptions: Boolean,
    val resumeWatchPoint: PlayerEvent?,
    val title: String,
    val subtitle: String,
    val synopsis: String,
    val synopsisMaxLines: Int,
    val editorial: String,
    val categoryId: BingeTrayItem,
    val channelId: BingeIdentifiable?,
    val color: String,
    val imageUrl: String,
    val backgroundImageUrl: String?,
    val badgeImageUrl: String,
    val resume: Resume?,
    var videoMetadata: VideoMetadata?
) : Parcelable {

    /**
     * Resume progress for the item. The percentage may be null, so it is sent as a presence flag
     * followed by the int.
     */
    data class Resume(
        val percentage: Int?,
        val label: String?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Resume> {
            override fun createFromParcel(parcel: Parcel): Resume = with(parcel) {
                Resume(
                    if (readInt() != 0) readInt() else null,
                    readString()
                )
            }

            override fun newArray(size: Int): Array<Resume?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (percentage != null) {
                parcel.writeInt(1)
                parcel.writeInt(percentage)
            } else {
                parcel.writeInt(0)
            }

            parcel.writeString(label)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoContentModel> {
        override fun createFromParcel(parcel: Parcel): VideoContentModel {
            // Arguments are evaluated left to right, so their order must match writeToParcel
            // exactly; a null on a field asserted with !! throws here.
            return VideoContentModel(
                parcel.readParcelable(VideoContentModel::class.java.classLoader)!!,
                if (parcel.readInt() != 0) BifModel.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ClassificationModel.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(VideoContentModel::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(VideoContentModel::class.java.classLoader)!!,
                parcel.readParcelable(VideoContentModel::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) Resume.createFromParcel(parcel) else null,
                parcel.readParcelable(VideoContentModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VideoContentModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, flags)

        if (bifModel != null) {
            parcel.writeInt(1)
            bifModel.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (classificationModel != null) {
            parcel.writeInt(1)
            classificationModel.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isLinear) 1 else 0)
        parcel.writeInt(if (isStreaming) 1 else 0)
        parcel.writeInt(if (isPlayable) 1 else 0)
        parcel.writeInt(if (hasCaptions) 1 else 0)
        parcel.writeParcelable(resumeWatchPoint, flags)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(synopsis)
        parcel.writeInt(synopsisMaxLines)
        parcel.writeString(editorial)
        parcel.writeParcelable(categoryId, flags)
        parcel.writeParcelable(channelId, flags)
        parcel.writeString(color)
        parcel.writeString(imageUrl)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(badgeImageUrl)

        if (resume != null) {
            parcel.writeInt(1)
            resume.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        // videoMetadata is the only var property, so the receiver gets whatever value it holds at
        // the moment of writing.
        parcel.writeParcelable(videoMetadata, flags)
    }
}
