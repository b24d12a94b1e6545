/*
 * Parcelable JSON model with optional lines, type, value and size; only size lacks a default.
 */
package au.com.velsarex.network.model.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Title(
    val lines: List<Line>? = null,
    val type: String? = null,
    val value: String? = null,
    val size: String?
) : Parcelable
