/*
 * Holds one optional scrub bar type; it can be parcelled and mapped to JSON.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Configurations(val scrubBarType: String?) : Parcelable
