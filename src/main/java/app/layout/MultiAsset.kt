package app.layout

import android.os.Parcel
import android.os.Parcelable
import app.model.VideoId

sealed interface MultiAsset : Parcelable {
  /**
   * Matches on the wrapped id. A null id matches EMPTY and a Video with a null id, since both
   * sides are then null.
   */
  fun matchesVideo(videoId: VideoId?): Boolean =
    videoId?.id == (this as? Video)?.videoID?.id

  data class Video(val videoID: VideoId?) : MultiAsset {

    /** The video's id under the name the player and its key handling read. */
    val video: VideoId? get() = videoID

    override fun describeContents(): Int = 0

    override fun toString() = "Video(videoID=$videoID)"

    override fun writeToParcel(
      out: Parcel,
      flags: Int
    ) {
      out.writeParcelable(videoID, flags)
    }

    /**
     * The single parcelled field is the video id, read back with this class's class loader.
     */
    companion object CREATOR : Parcelable.Creator<Video> {

      // Initialize from a parcel. Need to be in the same order as fields in class
      override fun createFromParcel(parcel: Parcel): Video {
        val videoId:VideoId? = parcel.readParcelable(
            Video::class.java.classLoader)
        return Video(videoId)
      }

      override fun newArray(size: Int): Array<Video?> {
        return arrayOfNulls(size)
      }
    }
  }

  class Empty : MultiAsset {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      out: Parcel,
      flags: Int
    ) {
      // Writes one placeholder int so an Empty takes up a field in the parcel. The creator must
      // read it back.
      out.writeInt(1)
    }

    companion object {
      /**
       * One shared EMPTY instance. Empty has no equals override, so comparisons work by identity,
       * and unparcelling returns this same instance.
       */
      @JvmField
      val EMPTY = Empty()
      @JvmField
      val CREATOR: Parcelable.Creator<Empty> = EmptyCreator()
      class EmptyCreator : Parcelable.Creator<Empty> {

        // Initialize from a parcel. Need to be in the same order as fields in class
        override fun createFromParcel(parcel: Parcel): Empty {
          // Must read the placeholder written in writeToParcel, or every later read in the parcel
          // is out of step.
          parcel.readInt() // skips the placeholder value
          return EMPTY
        }

        override fun newArray(size: Int): Array<Empty?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
