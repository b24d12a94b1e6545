/*
 * Bundles unrelated callbacks in one class, with dispatchType picking the branch separately in
 * each interface method. As an Rx Function, type 0 turns a Throwable into an auth result, type 1
 * turns token credentials into a Single of quality options, and any other type wraps a video list
 * in a related-videos UI model. As a Bundleable creator, type 4 restores clipping properties and
 * every other type restores track selection parameters. The ID3 frame predicate ignores
 * dispatchType.
 */
package app.playback

import android.os.Bundle
import auth2.TokenServiceCredentials
import auth2.toUser
import app.auth.AuthFailure
import app.menu.RelatedVideosUIModel as RelatedVideosUiModel
import app.model.QualityOption
import app.model.VideoContentModel
import auth2.AuthResult
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.Assertions.checkArgument
import com.google.android.exoplayer2.util.Util
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.HttpException
import timber.log.Timber

class TypedDispatcher(val dispatchType: Int) : Function<Any?, Any?>, Bundleable.Creator<Bundleable>, Id3Decoder.FramePredicate {
    /**
     * Casts input to the type its branch expects, so an input of another type throws
     * ClassCastException. Type 4, which fromBundle uses, falls to the list branch here.
     */
    override fun apply(input: Any): Any? {
        when (dispatchType) {
            0 -> {
                // Type 0 maps a failure to an auth result: HTTP 403 becomes AuthFailure, and any
                // other error becomes Idle.
                val error = input as Throwable
                Timber.d(error)
                // Non-HTTP errors give a null code and so yield Idle.
                val code = (error as? HttpException)?.code()
                val result = if (code == 403) {
                    AuthFailure(error.message ?: "")
                } else {
                    AuthResult.Idle
                }

                return result
            }
            1 -> {
                val response = input as TokenServiceCredentials
                // A null user or quality gives SD only. For example, "fhd" or "hd" gives SD and
                // HD, and anything else gives SD.
                val quality = response.toUser()?.quality
                val qualityOptions = when (quality) {
                    "hd" -> listOf(QualityOption.SD, QualityOption.HD)
                    "fhd", "all" -> listOf(QualityOption.SD, QualityOption.HD)
                    else -> listOf(QualityOption.SD)
                }

                // Returned wrapped in a Single, unlike the other branches' plain values.
                return Single.just(qualityOptions)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val videos = input as List<VideoContentModel>
                val uiModel = RelatedVideosUiModel(videos)

                return uiModel
            }
        }
    }

    override fun fromBundle(arguments: Bundle): Bundleable {
        when (dispatchType) {
            4 -> {
                // A media item's clipping, read back from its bundle.
                return MediaItem.ClippingConfiguration.Builder().apply {
                    // Keys are the field indices 0 to 4, converted by intToStringMaxRadix.
                    setStartPositionMs(arguments.getLong(Util.intToStringMaxRadix(0), 0L).also {
                        // A negative start throws IllegalArgumentException.
                        checkArgument(it >= 0L)
                    })
                    setEndPositionMs(arguments.getLong(Util.intToStringMaxRadix(1), Long.MIN_VALUE).also {
                        // The default, Long.MIN_VALUE, passes; any other end must be zero or more.
                        checkArgument(it == Long.MIN_VALUE || it >= 0L)
                    })
                    // Absent flags default to false.
                    setRelativeToLiveWindow(arguments.getBoolean(Util.intToStringMaxRadix(2), false))
                    setRelativeToDefaultPosition(arguments.getBoolean(Util.intToStringMaxRadix(3), false))
                    setStartsAtKeyFrame(arguments.getBoolean(Util.intToStringMaxRadix(4), false))
                }.buildClippingProperties()
            }
            else -> {
                return TrackSelectionParameters.fromBundle(arguments)
            }
        }
    }

    /**
     * When gestureState is 2, a frame whose first three codes match passes whatever targetInput
     * is.
     */
    override fun evaluate(gestureState: Int, firstInput: Int, secondInput: Int, thirdInput: Int, targetInput: Int): Boolean {
        // Character codes of "COMM" and "MLLT"
        return firstInput == 67 && secondInput == 79 && thirdInput == 77 && (targetInput == 77 || gestureState == 2)
                || firstInput == 77 && secondInput == 76 && thirdInput == 76 && (targetInput == 84 || gestureState == 2)
    }
}
