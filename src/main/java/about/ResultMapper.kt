/*
 * Implements three callback interfaces in one class: an RxJava Function, a Bundleable.Creator that
 * rebuilds a Timeline.Window, and a ListenerSet.Event for player listeners. apply branches on
 * mode, invoke passes mode on as a plain value, and fromBundle ignores mode entirely. In apply,
 * mode 0 turns credentials into the allowed quality options, mode 1 turns an ad response into ad
 * groups, and any other mode wraps the input as a successful Up Next result.
 */
package about

import android.os.Bundle
import au.com.velsarex.network.model.Ad
import au.com.velsarex.network.model.AdAPIContentModel
import au.com.velsarex.network.model.Avail
import app.model.AdGroup
import app.model.AdModel
import app.playback.model.User
import auth2.TokenServiceCredentials
import auth2.toUser
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import io.reactivex.Single
import io.reactivex.functions.Function
import java.time.Duration
import app.model.QualityOption
import upnext.UpNextResult
import upnext.UpNextStatus

/**
 * Shared implementation of several callbacks; [mode] selects which one runs.
 */
class ResultMapper(val mode: Int) : Function<Any?, Any?>, Bundleable.Creator<Bundleable>, ListenerSet.Event<Any?> {
    /**
     * Each branch casts resp without a check, so the caller must pass the type that matches mode;
     * a mismatch throws ClassCastException.
     */
    override fun apply(resp: Any): Any {
        return when (mode) {
            0 -> {
                val credentials: TokenServiceCredentials = resp as TokenServiceCredentials
                // If toUser gives null, videoQuality is null and the else branch below applies, so
                // the result is SD only.
                val user: User? = credentials.toUser()
                val videoQuality = user?.quality
                // The list is wrapped in Single.just so it can be returned from a flatMap over a
                // credentials stream, as SettingsViewModel does. For example, quality "fhd" gives
                // [SD, HD], while "sd" or null gives [SD].
                Single.just(
                    when (videoQuality) {
                        "hd",
                        "all",
                        "fhd" -> listOf(QualityOption.SD, QualityOption.HD)

                        else -> listOf(QualityOption.SD)
                    }
                )
            }
            1 -> {
                val adAPIContentModel = resp as AdAPIContentModel
                val adGroupList = mutableListOf<AdGroup>()
                // If avails is null the result is an empty list. Each avail with a non-empty ad
                // list becomes one AdGroup, and avails with null or empty ads are skipped, so
                // there can be fewer groups than avails.
                adAPIContentModel.avails?.forEach { avail: Avail ->
                    avail.ads?.let { ads: List<Ad> ->
                        if (ads.isNotEmpty()) {
                            val adModelList = mutableListOf<AdModel>()
                            // A missing start or duration becomes zero seconds. For example, ads
                            // (start 30, duration 15) and (null, 20) give AdModels of 30s/15s and
                            // 0s/20s.
                            adModelList.addAll(
                                ads.map { ad: Ad ->
                                    AdModel(
                                        startTime = Duration.ofSeconds(ad.startTimeInSeconds?.toLong() ?: 0),
                                        duration = Duration.ofSeconds(ad.durationInSeconds?.toLong() ?: 0)
                                    )
                                }.toList()
                            )
                            adGroupList.add(AdGroup(adModelList))
                        }
                    }
                }
                adGroupList
            }
            else -> {
                // Every mode other than 0 or 1 ends here, with resp passed through unchanged as
                // the payload and null as the third argument.
                UpNextResult(
                    UpNextStatus.SUCCESS,
                    resp,
                    null
                )
            }
        }
    }

    /**
     * Rebuilds the object from a Bundle; absent longs default to C.TIME_UNSET and absent
     * floats to C.RATE_UNSET.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        // Keys are field indices turned into strings by Util.intToStringMaxRadix, so reader and
        // writer must agree on the indices. The media item stays null when its nested bundle is
        // absent.
        val bundleOfCategory = bundle.getBundle(Util.intToStringMaxRadix(1))
        val category = bundleOfCategory?.let { MediaItem.CREATOR.fromBundle(it) }
        val startPositionMs = bundle.getLong(Util.intToStringMaxRadix(2), C.TIME_UNSET)
        val trackType = bundle.getLong(Util.intToStringMaxRadix(3), C.TIME_UNSET)
        val quality = bundle.getLong(Util.intToStringMaxRadix(4), C.TIME_UNSET)
        val timeRange = bundle.getBoolean(Util.intToStringMaxRadix(5), false)
        val liveSubtitleMediaType = bundle.getBoolean(Util.intToStringMaxRadix(6), false)
        // Index 7 holds a nested bundle whose keys 0 to 4 become the target, minimum and maximum
        // offsets and the minimum and maximum playback speeds. Without that nested bundle the live
        // configuration is null.
        val qualityIndex = bundle.getBundle(Util.intToStringMaxRadix(7))?.let { bundle ->
            MediaItem.LiveConfiguration(
                bundle.getLong(Util.intToStringMaxRadix(0), C.TIME_UNSET),
                bundle.getLong(Util.intToStringMaxRadix(1), C.TIME_UNSET),
                bundle.getLong(Util.intToStringMaxRadix(2), C.TIME_UNSET),
                bundle.getFloat(Util.intToStringMaxRadix(3), C.RATE_UNSET),
                bundle.getFloat(Util.intToStringMaxRadix(4), C.RATE_UNSET),
            )
        }
        val mimeType = bundle.getBoolean(Util.intToStringMaxRadix(8), false)
        // Indices 9 and 13 default to 0 rather than C.TIME_UNSET, so an absent key reads as zero
        // here.
        val mimeType2 = bundle.getLong(Util.intToStringMaxRadix(9), 0L)
        val mimeType3 = bundle.getLong(Util.intToStringMaxRadix(10), C.TIME_UNSET)
        val label = bundle.getInt(Util.intToStringMaxRadix(11), 0)
        val language = bundle.getInt(Util.intToStringMaxRadix(12), 0)
        val language2 = bundle.getLong(Util.intToStringMaxRadix(13), 0)

        val builder = Timeline.Window()
        // Window.set takes its values by position, not by local name. In order they fill the
        // presentation start time, window start time, elapsed realtime offset, the seekable and
        // dynamic flags, live configuration, default position, duration, first and last period
        // indices and the position in the first period. The manifest is always null.
        builder.set(
            Timeline.Window.SINGLE_WINDOW_UID,
            category,
            null,
            startPositionMs,
            trackType,
            quality,
            timeRange,
            liveSubtitleMediaType,
            qualityIndex,
            mimeType2,
            mimeType3,
            label,
            language,
            language2
        )
        // This is set after set(), because set() resets isPlaceholder to false; reversing the
        // order would lose the stored flag.
        builder.isPlaceholder = mimeType
        return builder
    }

    /**
     * The listener receives mode itself as the repeat mode, so for this use the instance must be
     * built with a valid Player repeat mode value.
     */
    override fun invoke(p1: Any) {
        (p1 as Player.Listener).onRepeatModeChanged(mode)
    }
}
