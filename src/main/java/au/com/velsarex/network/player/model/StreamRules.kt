/*
 * Parcelable wrapper that carries a single Subscription.
 */
package au.com.velsarex.network.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StreamRules(val subscription: Subscription) : Parcelable
