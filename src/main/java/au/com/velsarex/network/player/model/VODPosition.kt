/*
 * Mutable Parcelable holding a playback position as a string and a float duration.
 */
package au.com.velsarex.network.player.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VODPosition(var position: String, var duration: Float) : Parcelable
