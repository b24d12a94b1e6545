/*
 * Holds avatar, copy and profile-limit settings; every field is optional and defaults to null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileConfig(
    val avatars: List<Avatar>? = null,
    val copy: CopyInfo? = null,
    val maxProfiles: Int? = null
)
