/*
 * Parcelable with an optional id and a limit-ad-tracking flag defaulting to true.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalisedAdsInfo(
    val id: String? = null,
    val isLimitAdTrackingEnabled: Boolean = true
) : Parcelable
