/*
 * Parcelable pair of a subscription name and its integer stream limit.
 */
package au.com.velsarex.network.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscription(
    val name: String,
    val streamLimit: Int
) : Parcelable
