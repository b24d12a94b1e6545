package app.menu

import android.os.Parcel
import android.os.Parcelable
import app.model.VideoContentModel

/**
 * The [RelatedVideosUIModel] is the UI Model that
 * holds a [List] of [VideoContentModel]s that display in the
 * related videos tray.
 *
 * @property contentData The [List] of [VideoContentModel]s.
 * Each [VideoContentModel] corresponds to a Related Video
 * tray item.
 *
 */
data class RelatedVideosUIModel(
    val contentData: List<VideoContentModel>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The size prefix lets the creator read back exactly that many items; zero yields an
            // empty list.
            writeInt(contentData.size)
            contentData.forEach { writeParcelable(it, flags) }
        }
    }

    class RelatedVideosUiModelCreator : Parcelable.Creator<RelatedVideosUIModel> {
        override fun createFromParcel(parcel: Parcel): RelatedVideosUIModel {
            // Reads mirror writeToParcel: the count, then that many parcelables, in order.
            val listSize = parcel.readInt()
            val contentDataList = mutableListOf<VideoContentModel>()
            (0 until listSize).forEach { _ ->
                contentDataList.add(
                    parcel.readParcelable<VideoContentModel>(
                        RelatedVideosUIModel::class.java.classLoader
                    ) as VideoContentModel
                )
            }
            return RelatedVideosUIModel(contentDataList)
        }

        override fun newArray(size: Int): Array<RelatedVideosUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = RelatedVideosUiModelCreator()
    }
}
