/*
 * Moshi-readable holder for an optional list of carousel panels, null when absent.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.model.home.CarouselCategory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarrelMenuConfig(
    val panels: List<CarouselCategory>? = null
)
