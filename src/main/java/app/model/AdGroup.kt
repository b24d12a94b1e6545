/*
 * Holds a non-empty parcelable list of ads and its overall span; the init check runs before minOf
 * and maxOf, which throw on an empty list.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdGroup(
    val ads: List<AdModel>
) : Parcelable {
    init {
        require(ads.isNotEmpty()) { "Ads must not be empty" }
    }

    val earliestStart = ads.minOf { it.startTime }
    val latestEnd = ads.maxOf { it.endTime }
}
