/*
 * Groups five required CopyText blocks for the select, manage, edit, add and addFirst cases,
 * parcelable and mapped to JSON.
 */
package au.com.velsarex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CopyInfo(val select: CopyText,
                    val manage: CopyText,
                    val edit: CopyText,
                    val add: CopyText,
                    val addFirst: CopyText) : Parcelable
