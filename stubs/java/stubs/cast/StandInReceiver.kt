// Stand-in for a cast receiver device and the session manager of Play services' cast module (which
// reaches it on a device): neither exists here. StandInReceiverDevice is the receiver's connection
// as the Cast framework's clients see it: it answers the media channel's requests (LOAD, PLAY,
// PAUSE, SEEK, EDIT_TRACKS_INFO, STOP, GET_STATUS) with the receiver's MEDIA_STATUS, keeping the
// media loaded, its position (advancing while it plays), its player state and active tracks.
// StandInSessionManager publishes the device as a media route of the receiver app's category
// (as the module's discovery would), starts a session on it when its route is chosen and ends it
// when the route is left, and tells the session manager's listeners as the framework does. The
// framework reaches it through the cast module stand-in
// (com.google.android.gms.cast.framework.internal.CastDynamiteModuleImpl).
package stubs.cast

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import com.google.android.gms.cast.ApplicationMetadata
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.zzac
import com.google.android.gms.cast.framework.zzam
import com.google.android.gms.cast.framework.zzao
import com.google.android.gms.cast.internal.zzas
import com.google.android.gms.cast.zzq
import com.google.android.gms.cast.zzr
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject

/** [value] as the framework's wrapped object (the wrapper takes null too, unlike its annotation). */
fun wrapped(value: Any?) = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, value) as IObjectWrapper

/** The cast module's session manager: sessions on the stand-in device. */
class StandInSessionManager(private val context: Context, private val options: CastOptions) : zzam {
    private val listeners = mutableListOf<zzao>()
    private val router = MediaRouter.getInstance(context)
    var session: StandInCastSession? = null
        private set

    init {
        val category = CastMediaControlIntent.categoryForCast(options.receiverApplicationId)
        router.addProvider(object : MediaRouteProvider(context) {
            init {
                descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
                    MediaRouteDescriptor.Builder(StandInReceiverDevice.ID, StandInReceiverDevice.NAME)
                        .addControlFilter(IntentFilter().apply { addCategory(category) })
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build()
                ).build()
            }
        })
        router.addCallback(MediaRouteSelector.Builder().addControlCategory(category).build(), object : MediaRouter.Callback() {
            override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
                if (route.name == StandInReceiverDevice.NAME) choose()
            }

            override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
                if (route.name == StandInReceiverDevice.NAME) session?.let { end(it, stopCasting = true) }
            }
        })
    }

    /** The device's route is chosen: a session starts on it. */
    private fun choose(device: StandInReceiverDevice = StandInReceiverDevice()) {
        session?.let { end(it, stopCasting = false) }
        val started = StandInCastSession(context, options, device)
        listeners.toList().forEach { it.zzj(wrapped(started)) }
        session = started
        listeners.toList().forEach { it.zzi(wrapped(started), "stand-in-session") }
    }

    private fun end(ended: StandInCastSession, stopCasting: Boolean) {
        listeners.toList().forEach { it.zzd(wrapped(ended)) }
        if (stopCasting) ended.device.handle(JSONObject().put("type", "STOP"))
        session = null
        listeners.toList().forEach { it.zzc(wrapped(ended), 0) }
    }

    override fun asBinder() = null
    override fun zze() = if (session != null) CastState.CONNECTED else CastState.NOT_CONNECTED
    override fun zzf(): IObjectWrapper = wrapped(session)
    override fun zzg(): IObjectWrapper = wrapped(this)
    override fun zzh(listener: zzac?) {}
    override fun zzi(listener: zzao?) { listener?.let { listeners.add(it) } }
    override fun zzj(endSession: Boolean, stopCasting: Boolean) {
        session?.let { end(it, stopCasting) }
        if (router.selectedRoute.name == StandInReceiverDevice.NAME) router.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
    }
    override fun zzk(listener: zzac?) {}
    override fun zzl(listener: zzao?) {
        val removed = ObjectWrapper.unwrap<Any?>(listener?.zzb() ?: return)
        listeners.removeAll { ObjectWrapper.unwrap<Any?>(it.zzb()) == removed }
    }
    override fun zzm(extras: android.os.Bundle?) {}
}

/** A session on [device]: its media client talks to the device. */
class StandInCastSession(context: Context, options: CastOptions, val device: StandInReceiverDevice) :
    CastSession(context, options.receiverApplicationId, "stand-in-session", options, null, null) {

    private val client = RemoteMediaClient(zzas(null)).also {
        it.zzr(device)
        device.zzi(it.namespace, it)
    }

    override fun getRemoteMediaClient(): RemoteMediaClient = client
    override fun getCastDevice(): CastDevice = StandInReceiverDevice.castDevice
    /**
     * This is always true here, while a real CastSession reports the state of its connection.
     */
    override fun isConnected() = true
    override fun setMessageReceivedCallbacks(namespace: String, callbacks: Cast.MessageReceivedCallback) {
        device.zzi(namespace, callbacks)
    }
    override fun removeMessageReceivedCallbacks(namespace: String) {
        device.zzg(namespace)
    }
}

/** The receiver device's connection: requests in by [zzh], its answers out to the callbacks of [zzi]. */
class StandInReceiverDevice : zzr {
    private val main = Handler(Looper.getMainLooper())
    private val callbacks = mutableMapOf<String, Cast.MessageReceivedCallback>()
    private var media: JSONObject? = null
    private var mediaSessionId = 0
    private var playerState = "IDLE"
    private var idleReason: String? = null
    /**
     * Nothing ends play at the media's duration, so the position keeps growing while PLAYING,
     * where a real receiver's player turns IDLE with reason FINISHED.
     */
    private var positionSec = 0.0
    private var since = SystemClock.uptimeMillis()
    private var activeTrackIds = JSONArray()

    /** Where the player is now: playing moves it on with the clock. */
    private fun position(): Double =
        positionSec + if (playerState == "PLAYING") (SystemClock.uptimeMillis() - since) / 1000.0 else 0.0

    private fun moveTo(sec: Double, state: String) {
        positionSec = sec
        since = SystemClock.uptimeMillis()
        playerState = state
    }

    /** Carries out one request of the media channel and gives the receiver's answer. */
    fun handle(request: JSONObject): JSONObject {
        val requestId = request.optLong("requestId")
        val type = request.optString("type")
        if (media == null && type !in setOf("LOAD", "GET_STATUS", "STOP")) return invalid(requestId, "INVALID_MEDIA_SESSION_ID")
        // Only these request types are carried out, so queue, volume and playback-rate requests
        // get INVALID_COMMAND, although a real media receiver carries them out.
        when (type) {
            "LOAD" -> {
                media = request.getJSONObject("media")
                mediaSessionId++
                idleReason = null
                activeTrackIds = request.optJSONArray("activeTrackIds") ?: JSONArray()
                moveTo(request.optDouble("currentTime", 0.0), if (request.optBoolean("autoplay", true)) "PLAYING" else "PAUSED")
            }
            "PLAY" -> moveTo(position(), "PLAYING")
            "PAUSE" -> moveTo(position(), "PAUSED")
            "SEEK" -> moveTo(request.optDouble("currentTime", position()), when (request.optString("resumeState")) {
                "PLAYBACK_START" -> "PLAYING"
                "PLAYBACK_PAUSE" -> "PAUSED"
                else -> playerState
            })
            "EDIT_TRACKS_INFO" -> request.optJSONArray("activeTrackIds")?.let { activeTrackIds = it }
            "STOP" -> if (media != null) {
                moveTo(0.0, "IDLE")
                idleReason = "CANCELLED"
            }
            "GET_STATUS" -> {}
            else -> return invalid(requestId, "INVALID_COMMAND")
        }
        return status(requestId)
    }

    private fun invalid(requestId: Long, reason: String) =
        JSONObject().put("type", "INVALID_REQUEST").put("requestId", requestId).put("reason", reason)

    private fun status(requestId: Long): JSONObject {
        val statuses = JSONArray()
        // Volume is always reported as full and unmuted and the rate as 1, where a real receiver
        // reports its own values.
        media?.let { loaded ->
            val status = JSONObject().put("mediaSessionId", mediaSessionId).put("playbackRate", 1)
                .put("playerState", playerState).put("currentTime", position()).put("supportedMediaCommands", 63)
                .put("volume", JSONObject().put("level", 1.0).put("muted", false))
                .put("activeTrackIds", activeTrackIds).put("media", loaded)
            idleReason?.let { status.put("idleReason", it) }
            statuses.put(status)
        }
        return JSONObject().put("type", "MEDIA_STATUS").put("requestId", requestId).put("status", statuses)
    }

    /** Sends [message] on [namespace]: a media request is answered as the receiver would, later. */
    override fun zzh(namespace: String, message: String): Task<Void> {
        // Messages on other namespaces get no answer and go nowhere, where a real receiver passes
        // them to its app.
        if (namespace == RemoteMediaClient.NAMESPACE) {
            val answer = handle(JSONObject(message)).toString()
            // Only the answer to a request is sent, while a real receiver also sends MEDIA_STATUS
            // unasked, with requestId 0, when its state changes.
            main.post { callbacks[namespace]?.onMessageReceived(castDevice, namespace, answer) }
        }
        return Tasks.forResult(null)
    }

    override fun zzi(namespace: String, callback: Cast.MessageReceivedCallback): Task<Void> {
        callbacks[namespace] = callback
        return Tasks.forResult(null)
    }

    override fun zzg(namespace: String): Task<Void> {
        callbacks.remove(namespace)
        return Tasks.forResult(null)
    }

    override fun zza() = 1.0
    override fun zzb() = -1
    override fun zzc() = -1
    override fun zzd(): ApplicationMetadata? = null
    override fun zze(): Task<Void> = Tasks.forResult(null)
    override fun zzf(): Task<Void> = Tasks.forResult(null)
    override fun zzj(): String? = null
    override fun zzk(listener: zzq) {}
    override fun zzl() = true
    override fun zzm() = false
    override fun getApiKey(): ApiKey<Api.ApiOptions> = throw UnsupportedOperationException("not a Play services client")

    companion object {
        const val ID = "stand-in-device"
        const val NAME = "Stand-in receiver"

        /** The stand-in device, as the framework's discovery would describe it. */
        val castDevice: CastDevice by lazy {
            val parcel = Parcel.obtain()
            // Only the id and the name are written, while a discovered device also carries its
            // address, model and capabilities.
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeString(parcel, 2, ID, false)
            SafeParcelWriter.writeString(parcel, 4, NAME, false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            CastDevice.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        }
    }
}
