/*
 * Parcelable holder for one nullable mezzanine string with a non-null default.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaFiles(
    val mezzanine: String? = ""
) : Parcelable
