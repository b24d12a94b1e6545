package app.auth2

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import app.model.MediaContent
import app.ui2.RxLiveData
import livedata.LoaderLiveData
import loader.LoadFunctionSource
import loading.LoadingViewModel
import playback.PlaybackLoadFunction
import app.player.PlaybackViewModel

// Shared callback object: kind selects which callback this instance stands for.
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : androidx.arch.core.util.Function<Any?, Any?>, io.reactivex.functions.Function<Any?, Any?>, dc.s.a_2,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {
    /**
     * Each kind fixes the types of target and input; a cast that does not match throws
     * ClassCastException rather than falling through.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            target as DeviceFlowViewModel
            input as Boolean?
            RxLiveData.Builder.create {
                with(target.repository) {
                    // The request URL is built from the configured base URL, and " email" is
                    // always appended to the configured scope.
                    authService.requestDeviceCode(
                        "${credentials.baseUrl}/oauth/device/code",
                        credentials.audience,
                        credentials.scheme,
                        "${credentials.scope} email"
                    )
                }
            }
        }
        1 -> {
            target as LoadingViewModel
            input as Boolean?
            RxLiveData.Builder.create(true) { target.load() }
        }
        2 -> {
            target as ri.l_2
            input as Long
            target.i()
        }
        3 -> {
            target as PlaybackViewModel
            input as MediaContent?
            target.playbackRequest?.let { request ->
                LoaderLiveData.from(LoadFunctionSource(PlaybackLoadFunction(request, input, target)))
            } ?: MutableLiveData<Any?>()
        }
        else -> {
            target as dc.s
            input as Cursor
            // Each row holds a drop count and its log source.
            while (input.moveToNext()) {
                val count = input.getInt(0)
                val logSource = input.getString(1)
                target.g(count, ac.c_2.a_2.MAX_RETRIES_REACHED, logSource)
            }
            null
        }
    }

    /**
     * The listener is called with this dispatcher's target, not with the dispatcher itself.
     */
    override fun invoke(listener: Any?) {
        target as he.s
        listener as hc.g1_2.c_2
        listener.w(target)
    }
}
