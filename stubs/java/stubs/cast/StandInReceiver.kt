// Stand-in for a cast receiver device: no Play services cast module or receiver exists here, so
// this session and its remote media client keep the receiver's player state themselves (the
// media loaded, the position and what a seek moves it to). Tests hand the session to the
// project's cast code where the framework would.
package stubs.cast

import android.content.Context
import android.os.Parcel
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzas
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.cast.MediaError
import org.json.JSONObject

/** A session on the stand-in device; its media client is [client]. */
class StandInCastSession(context: Context, options: CastOptions, val client: StandInRemoteMediaClient) :
    CastSession(context, options.receiverApplicationId, "stand-in-session", options, null, null) {

    override fun getRemoteMediaClient(): RemoteMediaClient = client

    override fun getCastDevice(): CastDevice = device

    companion object {
        /** The stand-in device, as the framework's discovery would describe it. */
        val device: CastDevice by lazy {
            val parcel = Parcel.obtain()
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeString(parcel, 2, "stand-in-device", false)
            SafeParcelWriter.writeString(parcel, 4, "Stand-in receiver", false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            CastDevice.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        }
    }
}

/** The stand-in device's media player, as its sender sees it. */
class StandInRemoteMediaClient : RemoteMediaClient(zzas(null)) {
    private var media: MediaInfo? = null
    private var position = 0L

    /** Puts [info] on the player at [startMs]. */
    fun loadMedia(info: MediaInfo, startMs: Long) {
        media = info
        position = startMs
    }

    override fun getMediaInfo(): MediaInfo? = media

    override fun hasMediaSession(): Boolean = media != null

    override fun isLiveStream(): Boolean = media?.streamType == MediaInfo.STREAM_TYPE_LIVE

    override fun getApproximateStreamPosition(): Long = position

    override fun seek(options: MediaSeekOptions): PendingResult<MediaChannelResult> = answer {
        position = options.position
    }

    /** Carries out [change] when a media session exists, and answers as the receiver would. */
    private fun answer(change: () -> Unit): PendingResult<MediaChannelResult> {
        val status = if (media != null) Status.RESULT_SUCCESS else Status(2100)
        if (media != null) change()
        return PendingResults.immediatePendingResult(object : MediaChannelResult {
            override fun getStatus() = status
            override fun getCustomData(): JSONObject? = null
            override fun getMediaError(): MediaError? = null
        })
    }
}
