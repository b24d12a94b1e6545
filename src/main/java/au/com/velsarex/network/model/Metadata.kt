package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Base model representing Metadata
 */
@JsonClass(generateAdapter = true)
data class Metadata(
    @Json(name = "base_urls")
    val baseUrls: BaseUrls? = null,
    val versions: Versions? = null,
    val features: Features? = null,
    val trailers: Trailers? = null,
    val rateUs: RateUs? = null
)
