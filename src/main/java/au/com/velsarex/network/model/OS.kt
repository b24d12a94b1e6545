/*
 * Parcelable pair of non-null name and version strings, mapped to same-named JSON keys.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class OS(
    @Json(name = "name")
    val name: String,
    @Json(name = "version")
    val version: String
) : Parcelable
