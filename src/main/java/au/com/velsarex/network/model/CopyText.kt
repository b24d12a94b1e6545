/*
 * Holds optional header, body and avatar strings, each an empty string unless the constructor is
 * given a value.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CopyText(val header: String? = "",
                    val body: String? = "",
                    val avatar: String? = "") : Parcelable
