/*
 * Runs deferred work picked by kind. Kind 0 reacts to an error on MainActivity and ends the
 * session on an authorization failure. Any other kind tells an ActionEvent's owner to notify a
 * listener. Payload and receiver are held as Any and cast inside run, so each must match its kind.
 */
package app.tv.callbacks

import android.widget.Toast
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.main.MainActivity
import app.auth.AuthInterceptorException
import com.newrelic.agent.android.NewRelic
import events.ActionHandler
import listeners.Listener

class TaskRunnable(val kind: Int, val payload: Any, val receiver: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                val throwable = payload as Throwable
                val a = receiver as MainActivity

                // Only a 401 or 403 from an AuthInterceptorException qualifies, and only when the
                // URL is known and lacks the authsession.example fragment. A null url makes
                // contains return null, which is not false, so that error is ignored.
                if (throwable is AuthInterceptorException && throwable.statusCode in listOf(401, 403) && throwable.url?.contains("authsession.example") == false) {
                    // The user and profile IDs are read here, before clear wipes the repository
                    // below, so the recorded event still carries them.
                    val useId = a.viewModel.userPreferenceRepository.userId()
                    val profileId = a.viewModel.userPreferenceRepository.currentProfileId()
                    val data = mapOf(
                            "event.data.user_id" to useId,
                            "event.data.current_profile_id" to profileId,
                            "event.data.error_url" to throwable.url,
                            "event.data.error_code" to throwable.statusCode,
                            "event.data.error_message" to throwable.message
                    )
                    NewRelic.recordCustomEvent("event.token_renewal_failure", data)
                    // Show a message to the user that the session has expired.
                    Toast.makeText(a, "${a.getString(R.string.session_expired)} - ${a.getString(R.string.session_expired_cta)}", Toast.LENGTH_LONG).show()

                    // Preferences and then credentials are cleared before the navigator is told
                    // the session expired.
                    a.viewModel.userPreferenceRepository.clear()
                    a.authProvider.clearCredentials()
                    a.navigator.onSessionExpired()
                }
            }
            else -> run {
                val event = payload as ActionHandler.ActionEvent
                val a = receiver as Listener

                event.owner.notifyListener(a)
            }
        }
    }
}
