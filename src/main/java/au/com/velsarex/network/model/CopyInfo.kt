package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

/**
 * Every field is non-null and has no default, so each key must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class CopyInfo(val select: CopyText,
                    val manage: CopyText,
                    val edit: CopyText,
                    val add: CopyText,
                    val addFirst: CopyText)
