package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

/**
 * Each field defaults to an empty string when absent but may still be set to null explicitly.
 */
@JsonClass(generateAdapter = true)
data class CopyText(val header: String? = "",
                    val body: String? = "",
                    val avatar: String? = "")
