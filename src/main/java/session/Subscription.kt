package session

import auth2.TokenServiceCredentials
import com.auth0.android.jwt.JWT

/** The viewer's subscription, as the token service's access token carries it (claim "subscription"). */
class Subscription(val status: String? = null)

/** The subscription that the credentials' access token names, or null when it names none. */
fun getSubscription(credentials: TokenServiceCredentials): Subscription? =
    JWT(credentials.accessToken).getClaim("subscription").asObject(Subscription::class.java)
