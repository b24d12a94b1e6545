/*
 * Accepts a cast or crew entry only when both its name and its value are non-null and not blank.
 */
package app.carousel

import au.com.velsarex.network.model.home.CastCrew
import kotlin.text.isNotBlank

object CastCrewBlankFilter : (CastCrew) -> Boolean {
    override fun invoke(crew: CastCrew): Boolean {
        return crew.name?.isNotBlank() == true && crew.value?.isNotBlank() == true
    }
}
