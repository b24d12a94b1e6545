/*
 * Checks how PlaybackErrorMapper sorts playback failures into an error context and type. The test
 * callback returns the chosen context and type as an ErrorInfo, so each assertion reads the
 * mapper's choice directly. Renderer failures land in the EXO_PLAYER context, network and HTTP
 * failures in PLAY_API, and a kicked session in PLAYBACK_GENERIC. Without a callback the mapper
 * returns ErrorType.PLAYBACK_GENERIC's error.
 */
package app.player.error

import android.app.Application
import app.model.ErrorContext
import app.model.ErrorType
import app.player.PlaybackCallbacks
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException
import errors.ErrorInfo
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackErrorMapperTest {

    /** Reports the context and type the mapper chose as the message and code. */
    private val mapper = PlaybackErrorMapper(object : PlaybackCallbacks {
        override fun handlePlaybackError(errorContext: ErrorContext, errorType: ErrorType, e: Throwable) =
            ErrorInfo(errorContext.name, errorType.name)
    }, null, null)

    /**
     * Wraps the cause as a failure of a renderer named video at index 0 with the
     * decoder-init-failed code, so only the cause differs between cases.
     */
    private fun rendererFailure(cause: Exception) = ExoPlaybackException.createForRenderer(
        cause, "video", 0, null, C.FORMAT_HANDLED, false, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
    )

    private val format = Format.Builder().setSampleMimeType("video/avc").build()

    @Test
    fun rendererFailuresMapToTheDecoderProblem() {
        // Passing codec info separates a failed instantiation from a missing decoder: with it, the
        // mapper reports INSTANTIATING_DECODER.
        val codec = MediaCodecInfo.newInstance("c", "video/avc", "video/avc", null, true, false, false, false, false)
        // Without codec info the secure flag decides, giving NO_SECURE_DECODER when true and
        // NO_DECODER when false. Any other cause maps to RENDER_GENERAL, and an unexpected failure
        // maps to INTERNAL.
        val cases = mapOf(
            rendererFailure(DecoderInitializationException(format, RuntimeException(), false, codec)) to "INSTANTIATING_DECODER",
            rendererFailure(DecoderInitializationException(format, RuntimeException(), true, -1)) to "NO_SECURE_DECODER",
            rendererFailure(DecoderInitializationException(format, RuntimeException(), false, -1)) to "NO_DECODER",
            rendererFailure(IllegalStateException()) to "RENDER_GENERAL",
            ExoPlaybackException.createForUnexpected(RuntimeException()) to "INTERNAL",
        )
        // Every ExoPlaybackException case shares the EXO_PLAYER context, and only the type
        // differs.
        for ((error, type) in cases) assertEquals(ErrorInfo("EXO_PLAYER", type), mapper.playbackError(error))
    }

    @Test
    fun networkAndApiFailuresMapByKind() {
        // An empty body is enough, since only the status code matters to the mapper.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))
        assertEquals(ErrorInfo("PLAY_API", "NO_WIFI"), mapper.playbackError(NoWifiException()))
        assertEquals(ErrorInfo("PLAY_API", "NO_NETWORK_VIDEO"), mapper.playbackError(IOException()))
        // 403 maps to GEO_LOCATION and 404 to NO_VIDEO, both in the PLAY_API context like the
        // network cases.
        assertEquals(ErrorInfo("PLAY_API", "GEO_LOCATION"), mapper.playbackError(http(403)))
        assertEquals(ErrorInfo("PLAY_API", "NO_VIDEO"), mapper.playbackError(http(404)))
        assertEquals(ErrorInfo("PLAYBACK_GENERIC", "SESSION_KICKED"), mapper.playbackError(SessionKicked()))
        // Without callbacks even an IOException, which maps to NO_NETWORK_VIDEO above, yields the
        // generic error.
        assertEquals(ErrorType.PLAYBACK_GENERIC.error, PlaybackErrorMapper(null, null, null).playbackError(IOException()))
    }
}
