package app.di4

import au.com.velsarex.network.model.Profile
import auth2.TokenServiceCredentials as Credentials
import io.reactivex.Single
import io.reactivex.functions.Function
import session.getSubscription

// kind selects which of the bundled callbacks this instance performs
class EventMapper(
    val kind: Int,
    val owner: Any,
    val context: Any
) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val credentials = owner as Credentials
                val viewModel = context as ContentViewModel
                val profile = o as Profile
                // Any status other than ACTIVE_SUBSCRIPTION, including a missing subscription,
                // yields Inactive before the profile is checked.
                val event = if (getSubscription(credentials)?.status != "ACTIVE_SUBSCRIPTION") {
                    StartupEvent.Inactive()
                } else if (profile.id.isNullOrEmpty()) {
                    StartupEvent.LoggedInNoSelectedProfile(viewModel.getLoginEvent())
                } else {
                    StartupEvent.Home(viewModel.getLoginEvent())
                }
                return Single.just(event)
            }
            else -> {
                // Kinds 1 to 3 (a DRM token, a carousel's items, stored transport events) stand in
                // EventMapperInternals.kt, kept out.
                throw UnsupportedOperationException("EventMapper kind $kind")
            }
        }
    }

}
