/*
 * Parcelable model with one nullable uri, read and written by PlayManifestJsonAdapter.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PlayManifest(
    val uri: String?
) : Parcelable
