package about

import android.os.Bundle
import au.com.velsarex.network.model.Ad
import au.com.velsarex.network.model.AdAPIContentModel
import au.com.velsarex.network.model.Avail
import app.model.AdGroup
import app.model.AdModel
import app.playback.model.User
import auth2.TokenServiceCredentials
import credentials.CredentialHelpers
import hc.g1_2
import hc.h_2
import hc.s0_2
import hc.t1_2
import java.time.Duration
import quality.QualityOption
import ri.l_2
import util.func.e_2
import ge.n_2
import upnext.UpNextResult
import upnext.UpNextStatus

/**
 * Shared implementation of several callbacks; [mode] selects which one runs.
 */
class ResultMapper(val mode: Int) : e_2<Any?, Any?>, h_2.a_2<h_2>, n_2.a_2<Any?> {
    /**
     * Mode 0 maps credentials to quality options, 1 maps ad availability to ad groups, anything
     * else wraps resp as a successful UpNextResult.
     */
    override fun apply(resp: Any?): Any {
        return when (mode) {
            0 -> {
                val credentials: TokenServiceCredentials = resp as TokenServiceCredentials
                val user: User? = CredentialHelpers.getUser(credentials)
                val videoQuality = user?.quality
                // "hd", "all" and "fhd" unlock HD; any other value, or a null user, offers SD
                // only.
                l_2.d(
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
                // Avails with null or empty ads produce no group, so the result can be shorter
                // than avails or empty.
                adAPIContentModel.avails?.forEach { avail: Avail ->
                    avail.ads?.let { ads: List<Ad> ->
                        if (ads.isNotEmpty()) {
                            val adModelList = mutableListOf<AdModel>()
                            // Missing start or duration becomes zero seconds; for example start 30
                            // and duration 15 give 30s and 15s.
                            adModelList.addAll(
                                ads.map { ad: Ad ->
                                    AdModel(
                                        startDuration = Duration.ofSeconds(ad.startTimeInSeconds?.toLong() ?: 0),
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
                UpNextResult(
                    UpNextStatus.SUCCESS,
                    resp,
                    null
                )
            }
        }
    }

    /**
     * Rebuilds the object from a Bundle; absent longs default to Long.MIN_VALUE + 1 and absent
     * floats to -Float.MAX_VALUE.
     */
    override fun b(bundle: Bundle): h_2 {
        val bundleOfCategory = bundle.getBundle(t1_2.d_2.b(1))
        // A missing nested bundle leaves category null.
        val category = bundleOfCategory?.let { s0_2.s.b(it) as s0_2 }
        val startPositionMs = bundle.getLong(t1_2.d_2.b(2), -9223372036854775807L)
        val trackType = bundle.getLong(t1_2.d_2.b(3), -9223372036854775807L)
        val quality = bundle.getLong(t1_2.d_2.b(4), -9223372036854775807L)
        val timeRange = bundle.getBoolean(t1_2.d_2.b(5), false)
        val liveSubtitleMediaType = bundle.getBoolean(t1_2.d_2.b(6), false)
        // Null when the nested bundle is absent; otherwise each missing field takes the same
        // sentinel defaults.
        val qualityIndex = bundle.getBundle(t1_2.d_2.b(7))?.let { bundle ->
            s0_2.e_2(
                bundle.getLong(s0_2.e_2.a(0), -9223372036854775807L),
                bundle.getLong(s0_2.e_2.a(1), -9223372036854775807L),
                bundle.getLong(s0_2.e_2.a(2), -9223372036854775807L),
                bundle.getFloat(s0_2.e_2.a(3), -3.4028235E38f),
                bundle.getFloat(s0_2.e_2.a(4), -3.4028235E38f),
            )
        }
        val mimeType = bundle.getBoolean(t1_2.d_2.b(8), false)
        // Unlike neighbouring longs, this one defaults to 0.
        val mimeType2 = bundle.getLong(t1_2.d_2.b(9), 0L)
        val mimeType3 = bundle.getLong(t1_2.d_2.b(10), -9223372036854775807L)
        val label = bundle.getInt(t1_2.d_2.b(11), 0)
        val language = bundle.getInt(t1_2.d_2.b(12), 0)
        val language2 = bundle.getLong(t1_2.d_2.b(13), 0)

        val builder = t1_2.d_2()
        builder.c(
            t1_2.d_2.F,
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
        // This boolean is set on the field after c(), not passed through it.
        builder.y = mimeType
        return builder
    }

    /**
     * Passes mode on through g0.
     */
    override fun invoke(p1: Any?) {
        (p1 as g1_2.c_2).g0(mode)
    }
}
