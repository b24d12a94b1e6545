/*
 * One title line with an optional size and a value that defaults to empty.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass
import app.model.LandingTitleSize

@JsonClass(generateAdapter = true)
data class LandingTitleLine(
    val size: LandingTitleSize? = null,
    val value: String? = ""
)
