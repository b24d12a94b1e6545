/*
 * Holds a subscription name and stream limit, both optional; read by a generated adapter and
 * parcelable.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Subscription(
    val name: String?,
    val streamLimit: Int?
): Parcelable
