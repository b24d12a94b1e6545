/*
 * On each username edit, sign-in is activated only when both fields are filled. A tick shows while
 * the username is non-empty, and the username error message is hidden.
 */
package app.auth2

import android.text.Editable
import android.view.View
import au.com.velsarex.ares.tv.R

class UsernameChangeHandler(private val fragment: LoginFragment): (Editable?) -> Unit {

    override fun invoke(text: Editable?) {
        fragment.binding.signInButton.isActivated =
            !fragment.isUsernameEmpty() && !fragment.isPasswordEmpty()
        val username = text.toString()
        fragment.binding.loginUsernameTickIcon.apply {
            visibility = if (username.isEmpty()) View.GONE else View.VISIBLE
            setImageResource(R.drawable.ic_tick)
        }
        fragment.binding.loginUsernameErrorMessage.visibility = View.GONE
        // Shared login errors are cleared only once a password is present too.
        if (!fragment.isPasswordEmpty()) fragment.hideLoginErrors()
    }
}
