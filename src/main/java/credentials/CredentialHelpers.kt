package credentials

import app.playback.model.User
import auth2.TokenServiceCredentials
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

/** Reads what the token service's access token carries. */
object CredentialHelpers {

    /** The signed-in user from the token's claims; null when the token cannot be decoded. */
    fun getUser(credentials: TokenServiceCredentials): User? = try {
        val jwt = JWT(credentials.accessToken)
        fun claim(name: String) = jwt.getClaim(name).asString().orEmpty()
        User(jwt.subject.orEmpty(), claim("type"), claim("quality"), claim("accountStatus"), claim("subAccountStatus"))
    } catch (e: DecodeException) {
        null
    }
}
