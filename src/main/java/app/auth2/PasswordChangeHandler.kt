/*
 * On each password edit, sign-in is activated only when both fields are filled and login errors
 * are hidden. The show-password button is visible only while a password is present.
 */
package app.auth2

import android.text.Editable
import android.view.View

class PasswordChangeHandler(private val fragment: LoginFragment): (Editable?) -> Unit {

    override fun invoke(text: Editable?) {
        fragment.binding.signInButton.isActivated =
            !fragment.isUsernameEmpty() && !fragment.isPasswordEmpty()

        fragment.hideLoginErrors()
        fragment.binding.loginShowPasswordButton.visibility =
            if (fragment.isPasswordEmpty()) View.GONE else View.VISIBLE
    }
}
