package auth

import app.core.BaseLayoutFragment
import au.com.velsarex.ares.tv.R

/** The credentials sign-in screen that the navigator opens (showLoginCredentials). */
class LoginEnterCredentialsFragment : BaseLayoutFragment(R.layout.fragment_login_enter_credentials)
