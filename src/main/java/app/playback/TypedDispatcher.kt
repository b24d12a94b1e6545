package app.playback

import android.os.Bundle
import auth2.TokenServiceCredentials
import app.input.SequenceMatcher
import app.menu.RelatedVideosUiModel
import app.model.QualityOption
import app.player.PlayerConfig
import app.ui.args.BundleArgs
import app.ui.args.BundleArgsFactory
import app.ui.args.PlayerArgs
import util.check.ArgChecks
import util.func.Function
import util.http.HttpException
import util.log.Logger
import util.result.AuthFailure
import util.result.AuthResult
import util.result.ErrorMessage
import util.rx.Single
import util.user.toUser

/**
 * dispatchType selects the branch used by each interface method; types outside the listed values
 * fall to the else branches.
 */
class TypedDispatcher(val dispatchType: Int) : Function, BundleArgsFactory, SequenceMatcher {
    override fun apply(input: Any?): Any? {
        when (dispatchType) {
            0 -> {
                // Type 0 maps a failure to an auth result: HTTP 403 becomes AuthFailure, and any
                // other error becomes EMPTY.
                val error = input as Throwable
                Logger.d(error)
                // Non-HTTP errors give a null code and so yield EMPTY.
                val code = (error as? HttpException)?.getErrorCode()
                val result = if (code == 403) {
                    AuthFailure(ErrorMessage(error.message ?: ""))
                } else {
                    AuthResult.EMPTY
                }

                return result
            }
            1 -> {
                val response = input as TokenServiceCredentials
                // A null user or quality yields SD only; "hd", "fhd" and "all" all offer SD and
                // HD.
                val quality = response.toUser()?.quality
                val qualityOptions = when (quality) {
                    "hd" -> listOf(QualityOption.SD, QualityOption.HD)
                    "fhd", "all" -> listOf(QualityOption.SD, QualityOption.HD)
                    else -> listOf(QualityOption.SD)
                }

                return Single.just(qualityOptions)
            }
            else -> {
                // Any other type wraps the input list for the related-videos menu; a non-list
                // input throws ClassCastException.
                val videos = input as List<*>
                val uiModel = RelatedVideosUiModel(videos)

                return uiModel
            }
        }
    }

    override fun create(arguments: Bundle): BundleArgs {
        when (dispatchType) {
            4 -> {
                return PlayerArgs.Impl(PlayerArgs.Clipping.Builder().apply {
                    // Start defaults to 0 and must not be negative.
                    startPosition = arguments.getLong(PlayerArgs.Clipping.keyForField(0), 0L).also {
                        ArgChecks.checkArgument(it >= 0L)
                    }
                    // Long.MIN_VALUE marks no end position; any other value must be zero or more.
                    endPosition = arguments.getLong(PlayerArgs.Clipping.keyForField(1), Long.MIN_VALUE).also {
                        ArgChecks.checkArgument(it == Long.MIN_VALUE || it >= 0L)
                    }
                    autoPlay = arguments.getBoolean(PlayerArgs.Clipping.keyForField(2), false)
                    muted = arguments.getBoolean(PlayerArgs.Clipping.keyForField(3), false)
                    landscape = arguments.getBoolean(PlayerArgs.Clipping.keyForField(4), false)
                })
            }
            else -> {
                val config = PlayerConfig.Builder(arguments)

                return PlayerConfig(config)
            }
        }
    }

    /**
     * gestureState 2 accepts the first three inputs without checking targetInput.
     */
    override fun matches(gestureState: Int, firstInput: Int, secondInput: Int, thirdInput: Int, targetInput: Int): Boolean {
        // Character codes of "COMM" and "MLLT"
        return firstInput == 67 && secondInput == 79 && thirdInput == 77 && (targetInput == 77 || gestureState == 2)
                || firstInput == 77 && secondInput == 76 && thirdInput == 76 && (targetInput == 84 || gestureState == 2)
    }
}
