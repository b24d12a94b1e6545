/*
 * Two unrelated mappers share one class. Kind 0 turns token credentials into a JSON string
 * describing a cast action button. Any other kind turns a device-flow config into a stream that
 * emits it and then repeats on a timer. `first` and `second` carry the captured values that each
 * branch casts back, so a kind paired with the wrong arguments fails with ClassCastException when
 * apply runs. invoke, as an analytics listener event, reports `first` and `second` as an audio
 * codec error.
 */
package app.playback

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import app.cast.CastActionButtonModel
import auth2.TokenServiceCredentials
import app.auth2.CallbackDispatcher
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holder for several lambdas; [kind] selects which one [apply] runs.
 */
class CastDataMapper(val kind: Int, val first: Any?, val second: Any?) : Function<Any?, Any?>, ListenerSet.Event<AnalyticsListener> {
    override fun apply(p0: Any): Any  {
        return when (kind) {
            0 -> {
                val t = first as CastActionButtonModel
                val controller = second as BingePlaybackController
                val tokenServiceCredentials = p0 as TokenServiceCredentials
                val userPreferences = controller.userPreferenceRepository
                val info = controller.deviceInfo
                return JSONObject().apply {
                    // JSONObject.put with a null value removes the name instead of storing JSON
                    // null, so assetId and every other null-valued field here are left out of the
                    // string.
                    put("assetId", null)
                    put("actionType", t.buttonAction)
                    put("auth0Jwt", tokenServiceCredentials.accessToken)
                    // Null when no profile token was saved, which likewise drops vimondJwt from
                    // the output.
                    put("vimondJwt", userPreferences.prefs.getString("sub_profile_token", null))
                    put("profileName", null)
                    put("profileAvatarUrl", null)
                    put("martianId", userPreferences.getUserId())
                    put("profileId", userPreferences.getCurrentProfileId())
                    // The install id fills both sessionId here and the device udid below.
                    put("sessionId", userPreferences.getInstallId())
                    put("senderPlayer", "exoPlayer")
                    put("platformEnv", null)
                    put("valnoraEnv", null)
                    put("resourcesEnv", null)
                    put("device", JSONObject().apply {
                        put("label", info.versionCode)
                        put("udid", userPreferences.getInstallId())
                    })
                    put("featureFlags", null)
                    put("hasAdsPersonalisationOptOut", true)
                }.toString()
            }
            else -> run {
                val t = first as AppDataStore
                val observable = second as Single<*>
                val invoke = p0 as DeviceFlowConfig
                val scheduler = t.schedulers.io()
                // Initial delay and period are both configRefreshInterval seconds, so 300 means a
                // first tick after 300 s and then one every 300 s. Each tick is flat-mapped
                // through CallbackDispatcher built from the captured Single.
                val timer = Observable.interval(
                    invoke.configRefreshInterval,
                    invoke.configRefreshInterval,
                    TimeUnit.SECONDS,
                    scheduler
                ).flatMap(CallbackDispatcher(observable, 2) as Function<Long, Observable<DeviceFlowConfig>>)
                // emit the current config first, then refresh it on every tick
                return Observable.concat(Observable.just(invoke), timer)
            }
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // Casts happen at dispatch time, so `first` must be an EventTime and `second` an
        // Exception.
        listener.onAudioCodecError(first as AnalyticsListener.EventTime, second as Exception)
    }
}
