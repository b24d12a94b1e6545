/*
 * Consumes an Rx value by kind: 0 hands a Throwable to handleError, and any other kind stores the
 * id and type of the user built from TokenServiceCredentials.
 */
package app.profile

import androidx.core.content.edit
import auth2.TokenServiceCredentials
import auth2.toUser
import io.reactivex.functions.Consumer

/**
 * Handles either an error or received credentials, as selected by [kind].
 */
class CredentialConsumer(private val viewModel: ProfileViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.handleError(value as Throwable)
            else -> {
                val credentials = value as TokenServiceCredentials
                // When toUser yields null nothing is stored; otherwise each key is written by its
                // own synchronous commit.
                credentials.toUser()?.let { user ->
                    viewModel.userPreferenceRepository.prefs.edit(commit = true) {
                        putString("key_user_id", user.id)
                    }
                    viewModel.userPreferenceRepository.prefs.edit(commit = true) {
                        putString("key_user_type", user.type)
                    }
                }
            }
        }
    }
}
