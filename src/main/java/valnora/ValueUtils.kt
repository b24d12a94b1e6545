/*
 * Null-tolerant value helpers: picking the first usable number from two, stripping and re-adding
 * URL schemes, formatting resolution and bitrate labels, building error parameter maps, and
 * serializing bundles or maps to JSON. ValueUtils mostly forwards to Helpers. It also owns a
 * background HandlerThread, which is started lazily the first time requestHandler is read, and a
 * scheme pattern that is compiled once on first use.
 */
package valnora

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import app.support.extensions.toJson
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

object ValueUtils {
    val helpers = Helpers

    /**
     * The thread is only created here; requestHandler's initializer is what starts it.
     */
    private val handlerThread by lazy(HandlerThreadFactory.instance)

    val requestHandler: Handler by lazy(RequestHandlerFactory.instance)

    val urlPattern: Pattern by lazy(UrlPatternFactory.instance)

    @JvmStatic
    fun firstValidDouble(
        primary: Double?,
        secondary: Double?
    ): Double? = helpers.firstValidDouble(primary, secondary)

    @JvmStatic
    fun firstValidInteger(primary: Int?, secondary: Int?): Int? {
        // The primary value wins unless it is null, Int.MAX_VALUE or Int.MIN_VALUE, which count as
        // unset. For example, (MAX_VALUE, 5) returns 5 and (7, null) returns 7.
        var result = secondary
        if (primary != null) {
            val validPrimary = primary.takeIf { it != Int.MAX_VALUE && it != Int.MIN_VALUE }
            if (validPrimary != null) {
                result = validPrimary
            }
        }
        return result
    }

    @JvmStatic
    fun firstValidLong(primary: Long?, secondary: Long?): Long? = helpers.firstValidLong(primary, secondary)

    @JvmStatic
    fun addScheme(url: String, isHttpsSecure: Boolean): String = helpers.addScheme(url, isHttpsSecure)

    @JvmStatic
    fun bundleToJson(bundle: Bundle?): String? =  helpers.toJson(bundle)

    @JvmStatic
    fun mapToJson(map: Map<String, *>?) = helpers.mapToJson(map)

    class HandlerThreadFactory {
        companion object {
            val instance: () -> HandlerThread = {
                HandlerThread("ValnoraRequestThread")
            }
        }
    }

    class RequestHandlerFactory {
        companion object {
            val instance: () -> Handler = {
                handlerThread.apply { start() }.let { thread ->
                    Handler(thread.looper)
                }
            }
        }
    }

    class UrlPatternFactory {
        companion object {
            /**
             * The pattern matches a leading scheme up to and including the first "://", or a
             * leading "//", so that the match can be stripped.
             */
            val instance: () -> Pattern = {
                Pattern.compile("^(.*?://|//)", Pattern.CASE_INSENSITIVE)
            }
        }
    }

    object Helpers {
        fun mapToJson(map: Map<String,*>?): String? {
            // A null map yields null rather than an empty JSON object.
            return map?.let { JSONObjectInstrumentation.toString(JSONObject(it)) }
        }

        @JvmStatic
        @JvmOverloads
        fun formatResolutionAndBitrate(width: Int, height: Int, bitrate: Double = 0.0): String {
            return StringBuilder().apply {
                if (width > 0 && height > 0) {
                    append(width.toString())
                    append("x")
                    append(height.toString())

                    if (bitrate > 0) {
                        append("@")
                    }
                }

                if (bitrate > 0) {
                    if (bitrate < 1000) {
                        // Lower than 1Kbps
                        append(String.format(Locale.US, "%.0fbps", bitrate))
                    } else if (bitrate < 1000000) {
                        // Lower than 1Mbps
                        append(String.format(Locale.US, "%.0fKbps", bitrate / 1000))
                    } else {
                        // Higher than 1 Mbps
                        append(String.format(Locale.US, "%.2fMbps", bitrate / 1000000))
                    }
                }
            }.toString()
        }

        /**
         * With no label resource (labelRes 0), this falls back to the non-localized label and then
         * to "Unknown"; a null context also gives "Unknown".
         */
        @JvmStatic
        fun getAppName(context: Context?): String =
            context?.applicationInfo?.let { applicationInfo ->
                (applicationInfo.labelRes
                    .takeIf { it == 0 }
                    ?.let { applicationInfo.nonLocalizedLabel?.toString() ?: "Unknown" }
                    ?: context.getString(applicationInfo.labelRes))
            } ?: "Unknown"

        @JvmStatic
        fun buildErrorParams(
            errorCode: String?,
            errorMessage: String?,
            errorMetadata: String?,
            errorLevel: String?
        ): HashMap<String, String> {
            val params = HashMap<String, String>()
            var finalCode: String? = null
            var finalMessage: String? = null
            var code = errorCode
            var msg = errorMessage

            // TextUtils.isEmpty treats null and "" alike. Whichever of code and message is
            // non-empty fills in for the other. For example, (null, "Timeout") sets both errorCode
            // and errorMsg to "Timeout". With both empty, both become "PLAY_FAILURE", so both keys
            // are always set.
            if (!TextUtils.isEmpty(code)) {
                finalCode = code
                if (!TextUtils.isEmpty(msg)) {
                    finalMessage = msg
                } else {
                    finalMessage = code
                }
            } else if (!TextUtils.isEmpty(msg)) {
                finalCode = msg
                finalMessage = finalCode
            } else {
                finalCode = "PLAY_FAILURE"
                finalMessage = finalCode
            }
            if (finalCode != null) {
                params["errorCode"] = finalCode
            }
            if (finalMessage != null) {
                params["errorMsg"] = finalMessage
            }
            // Metadata and level are added only when non-empty, so an absent key means no value
            // was given.
            if (errorMetadata != null && !errorMetadata.isEmpty()) {
                params["errorMetadata"] = errorMetadata
            }
            if (errorLevel != null && !errorLevel.isEmpty()) {
                params["errorLevel"] = errorLevel
            }
            return params
        }

        fun firstValidDouble(primary: Double?, secondary: Double?): Double? {
            var result: Double? = null
            if (primary != null) {
                // A primary value is rejected when it is NaN, infinite, ±Double.MAX_VALUE or
                // negative. For example, (-1.0, 3.0) returns 3.0, while (0.0, 3.0) returns 0.0.
                val validPrimary =
                    primary.takeIf { Math.abs(it) != Double.MAX_VALUE && !it.isNaN() && !it.isInfinite() && it >= 0 }
                if (validPrimary != null) {
                    result = validPrimary
                }
            }
            return result ?: secondary
        }

        fun firstValidLong(primary: Long?, secondary: Long?): Long? {
            var result: Long? = null
            if (primary != null) {
                // Same sentinel rule as firstValidInteger, using Long's extremes.
                val validPrimary = primary.takeIf { it != Long.MAX_VALUE && it != Long.MIN_VALUE }
                if (validPrimary != null) {
                    result = validPrimary
                }
            }
            return result ?: secondary
        }

        fun addScheme(url: String, isHttpsSecure: Boolean): String =
            urlPattern.matcher(url).replaceFirst("").let { if (isHttpsSecure) ("https://" + it) else ("http://" + it) }

        @JvmStatic
        fun toJson(bundle: Bundle?): String? = bundle?.let {
            // The bundle-to-JSON conversion comes from the toJson extension; a null bundle returns
            // null.
            JSONObjectInstrumentation.toString(it.toJson())
        }
    }
}
