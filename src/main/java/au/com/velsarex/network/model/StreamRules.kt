/*
 * Wraps one optional Subscription; Moshi reads it with a generated adapter, and it is parcelable.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamRules(
    val subscription: Subscription?
): Parcelable
