/*
 * Describes one playable video and lets it travel through a Parcel. writeToParcel and
 * VideoModelCreator write and read all fifteen constructor fields in one fixed order, with each
 * nullable marker or interval guarded by a leading int flag. equals, hashCode and toString cover
 * the same fifteen fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration

class VideoModel(
    val videoUrl: String,
    val drmLicenseUrl: String,
    val provider: String,
    val adTagUrl: String,
    val mediaFormat: String,
    val mimeType: String,
    val duration: Int,
    val isLive: Boolean,
    val credits: CreditMarker?,
    val intro: MarkerModel?,
    val recap: MarkerModel?,
    val playerEventInterval: Duration,
    val ozTamPlayerEventIntervalMs: Long?,
    val ssai: Boolean,
    val isDrmProtected: Boolean,
) : Parcelable {

    /**
     * Uses result = 31 * result + fieldHash in declaration order. Null fields contribute 0 and
     * booleans contribute 1 or 0, so a live stream adds 1 at its step.
     */
    override fun hashCode(): Int {
        var result = videoUrl.hashCode()
        result = 31 * result + drmLicenseUrl.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + adTagUrl.hashCode()
        result = 31 * result + mediaFormat.hashCode()
        result = 31 * result + mimeType.hashCode()
        // An Int is its own hash, so duration is added unchanged.
        result = 31 * result + duration
        result = 31 * result + (if (isLive) 1 else 0)
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + (recap?.hashCode() ?: 0)
        result = 31 * result + playerEventInterval.hashCode()
        result = 31 * result + (ozTamPlayerEventIntervalMs?.hashCode() ?: 0)
        result = 31 * result + if (ssai) 1 else 0
        result = 31 * result + if (isDrmProtected) 1 else 0
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks fields in the same order as hashCode. intro and recap compare through MarkerModel's
     * data-class equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoModel) return false
        if (videoUrl != other.videoUrl) return false
        if (drmLicenseUrl != other.drmLicenseUrl) return false
        if (provider != other.provider) return false
        if (adTagUrl != other.adTagUrl) return false
        if (mediaFormat != other.mediaFormat) return false
        if (mimeType != other.mimeType) return false
        if (duration != other.duration) return false
        if (isLive != other.isLive) return false
        if (credits != other.credits) return false
        if (intro != other.intro) return false
        if (recap != other.recap) return false
        if (playerEventInterval != other.playerEventInterval) return false
        if (ozTamPlayerEventIntervalMs != other.ozTamPlayerEventIntervalMs) return false
        if (ssai != other.ssai) return false
        if (isDrmProtected != other.isDrmProtected) return false
        return true
    }

    override fun toString(): String {
        return "VideoModel(videoUrl=$videoUrl, drmLicenseUrl=$drmLicenseUrl, provider=$provider, adTagUrl=$adTagUrl, mediaFormat=$mediaFormat, mimeType=$mimeType, duration=$duration, isLive=$isLive, credits=$credits, intro=$intro, recap=$recap, playerEventInterval=$playerEventInterval, ozTamPlayerEventIntervalMs=$ozTamPlayerEventIntervalMs, ssai=$ssai, isDrmProtected=$isDrmProtected)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoUrl)
        out.writeString(drmLicenseUrl)
        out.writeString(provider)
        out.writeString(adTagUrl)
        out.writeString(mediaFormat)
        out.writeString(mimeType)
        out.writeInt(duration)
        out.writeInt(if (isLive) 1 else 0)
        // writeParcelable records the concrete class along with its contents and accepts null.
        // This lets the reader rebuild whichever CreditMarker type was stored.
        out.writeParcelable(credits, flags)
        // nullable values are preceded by a presence flag
        if (intro == null) out.writeInt(0) else {
            out.writeInt(1)
            // Written inline without a class name, so the reader calls MarkerModel.CREATOR
            // directly instead of readParcelable.
            intro.writeToParcel(out, flags)
        }
        if (recap == null) out.writeInt(0) else {
            out.writeInt(1)
            recap.writeToParcel(out, flags)
        }
        // Stored through Java serialization and read back with readSerializable plus a cast.
        out.writeSerializable(playerEventInterval)
        if (ozTamPlayerEventIntervalMs == null) out.writeInt(0) else {
            out.writeInt(1)
            // A null interval writes just 0, while 500 writes 1 and then 500L. The reader consumes
            // the flag before deciding whether to read the long.
            out.writeLong(ozTamPlayerEventIntervalMs)
        }
        out.writeInt(if (ssai) 1 else 0)
        out.writeInt(if (isDrmProtected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModel> = VideoModelCreator

        object VideoModelCreator : Parcelable.Creator<VideoModel> {
            /**
             * Kotlin evaluates named arguments in the order written here, which is what keeps this
             * sequence in step with writeToParcel. Reordering them would misread the parcel.
             */
            override fun createFromParcel(parcel: Parcel): VideoModel {
                return VideoModel(
                    videoUrl = parcel.readString()!!,
                    drmLicenseUrl = parcel.readString()!!,
                    provider = parcel.readString()!!,
                    adTagUrl = parcel.readString()!!,
                    mediaFormat = parcel.readString()!!,
                    mimeType = parcel.readString()!!,
                    duration = parcel.readInt(),
                    isLive = parcel.readInt() != 0,
                    credits = parcel.readParcelable(VideoModel::class.java.classLoader),
                    intro = if (parcel.readInt() == 0) null else MarkerModel.CREATOR.createFromParcel(parcel),
                    recap = if (parcel.readInt() == 0) null else MarkerModel.CREATOR.createFromParcel(parcel),
                    playerEventInterval = parcel.readSerializable() as Duration,
                    ozTamPlayerEventIntervalMs = if (parcel.readInt() == 0) null else parcel.readLong(),
                    ssai = parcel.readInt() != 0,
                    isDrmProtected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VideoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
