/*
 * Holds a token set whose properties map to snake_case JSON keys through Gson's SerializedName;
 * only recoveryCode is mutable, starting as null.
 */
package authtoken

import com.google.gson.annotations.SerializedName as JsonKey
import java.util.Date

class Credentials(
  @JsonKey("id_token") val idToken: String,
  @JsonKey("access_token") val accessToken: String,
  @JsonKey("token_type") val type: String,
  @JsonKey("refresh_token") val refreshToken: String?,
  @JsonKey("expires_at") val expiresAt: Date,
  @JsonKey("scope") val scope: String?
) {
  @JsonKey("recovery_code")
  var recoveryCode: String? = null
}
