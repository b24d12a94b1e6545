/*
 * Turns DRM, playback and related-video failures into error models. Each method hands the
 * throwable to an optional collaborator given at construction, and returns a fixed error when that
 * collaborator is null. For playback, the throwable is classified twice: once into an error
 * context naming the failing area, and once into a finer error type. Both go to the player's
 * handlePlaybackError, whose result is returned.
 */
package app.player.error

import android.media.MediaCodec
import app.model.ErrorContext
import app.model.ErrorType
import app.drm.PlayerEventListener
import app.player.PlaybackCallbacks
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import java.io.IOException
import playback2.RelatedVideosSource
import errors.ErrorInfo as ErrorModel
import retrofit2.HttpException

/**
 * Maps playback, DRM and related-video failures to [ErrorModel]s.
 *
 */
class PlaybackErrorMapper(
    private val player: PlaybackCallbacks?,
    private val relatedVideosSource: RelatedVideosSource?,
    private val drmSource: PlayerEventListener?,
) : ErrorMapper {

    /**
     * Without a DRM listener, the throwable is not inspected and the fixed DRM token error is
     * returned.
     */
    override fun drmTokenError(error: Throwable): ErrorModel {
        return drmSource?.let {
                it.createError(ErrorContext.DRM_TOKEN_API, error)
            } ?: ErrorContext.DRM_TOKEN_API.error
    }

    override fun drmGenericError(error: Throwable): ErrorModel {
        return drmSource?.let {
            it.createError(
                ErrorContext.DRM_GENERIC,
                error
            )
        } ?: ErrorContext.DRM_GENERIC.error
    }

    override fun playbackError(error: Throwable): ErrorModel {
        // run makes the player the receiver, so handlePlaybackError below is called on it; a null
        // player yields the generic playback error instead.
        return player?.run {
            // ExoPlaybackException maps to EXO_PLAYER, and no-WiFi, IO or HTTP failures map to
            // PLAY_API; any other throwable, SessionKicked included, falls to PLAYBACK_GENERIC.
            val errorContext = when (error) {
                is ExoPlaybackException -> ErrorContext.EXO_PLAYER
                is NoWifiException, is IOException, is HttpException -> ErrorContext.PLAY_API
                else -> ErrorContext.PLAYBACK_GENERIC
            }

            // Only renderer-type Exo failures look at the renderer cause, and other Exo types
            // become INTERNAL. For example, an HttpException with code 403 gives GEO_LOCATION,
            // while 404 gives NO_VIDEO.
            val errorType = when (error) {
                // type 1 is a renderer failure
                is ExoPlaybackException -> if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                    // ExoPlayer allows rendererException to be read only for renderer-type errors,
                    // and the surrounding type check guarantees this.
                    val cause = error.rendererException
                    when (cause) {
                        is MediaCodec.CryptoException -> ErrorType.DRM_CRYPTO_ERROR
                        is MediaCodecRenderer.DecoderInitializationException -> when (cause.diagnosticInfo) {
                            // A null diagnosticInfo on the decoder failure maps to INSTANTIATING_DECODER
                            // instead of a decoder-lookup error.
                            null -> ErrorType.INSTANTIATING_DECODER
                            else -> when {
                                // When diagnostic info is present, a decoder-query cause is
                                // checked before the secure-decoder flag, so a failure with both
                                // gives QUERYING_DECODERS.
                                cause.cause is MediaCodecUtil.DecoderQueryException -> ErrorType.QUERYING_DECODERS
                                cause.secureDecoderRequired -> ErrorType.NO_SECURE_DECODER
                                else -> ErrorType.NO_DECODER
                            }
                        }
                        else -> ErrorType.RENDER_GENERAL
                    }
                } else ErrorType.INTERNAL
                is SessionKicked -> ErrorType.SESSION_KICKED
                is NoWifiException -> ErrorType.NO_WIFI
                is IOException -> ErrorType.NO_NETWORK_VIDEO
                is HttpException -> if (error.code() == 403) ErrorType.GEO_LOCATION else ErrorType.NO_VIDEO
                else -> ErrorType.NO_VIDEO
            }
            handlePlaybackError(errorContext, errorType, error)
        } ?: ErrorType.PLAYBACK_GENERIC.error
    }

    /**
     * With a source, the contents-API context is passed along; without one, the fixed error of the
     * categories-API context is returned.
     */
    override fun relatedVideosError(error: Throwable): ErrorModel {
        return relatedVideosSource?.let {
                it.createError(ErrorContext.RELATED_VIDEO_CONTENTS_API, error)
            } ?: ErrorContext.RELATED_VIDEO_CATEGORIES_API.error
    }
}
