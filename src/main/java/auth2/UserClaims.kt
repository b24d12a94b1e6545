/*
 * Maps token-service credentials to the app's User, using the claims of the decoded access token.
 */
package auth2

import app.playback.model.User
import com.auth0.android.jwt.JWT

/**
 * The user that the access token's claims describe: its subject, the subscription's plan and
 * status, and the video quality it allows. Null when the token can't be decoded or has no subject.
 */
fun TokenServiceCredentials.toUser(): User? {
    // A token that can't be decoded becomes null here; one with subject u1 and no subscription
    // claim yields id u1 with an empty type and account status.
    val jwt = runCatching { JWT(accessToken) }.getOrNull() ?: return null
    val subscription = jwt.getClaim("subscription").asObject(Map::class.java).orEmpty()
    return User(
        id = jwt.subject ?: return null,
        type = subscription["name"] as? String ?: "",
        quality = jwt.getClaim("quality").asString().orEmpty(),
        accountStatus = subscription["status"] as? String ?: "",
        subAccountStatus = jwt.getClaim("sub_account_status").asString().orEmpty()
    )
}
