/*
 * Parcelable pair of a nullable position string and a nullable duration, serialised by Moshi.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VODPosition(
        val position: String?,
        val duration: Float?
) : Parcelable
