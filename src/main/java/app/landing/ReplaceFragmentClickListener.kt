/*
 * Handles a click on the landing page in one of two ways, fixed when the listener is built. It
 * either returns to the navigator's default screen or replaces the navigator's container with a
 * new LoginFragment on the back stack.
 */
package app.landing

import android.view.View
import app.auth2.LoginFragment

class ReplaceFragmentClickListener(
    val popBackStack: Boolean,
    val owner: LandingPageFragment
) : View.OnClickListener {
    override fun onClick(
        v: View
    ) {
        if (popBackStack) {
            owner.navigator.showDefaultScreen()
        } else {
            val navigator = owner.navigator
            // The class name is both the fragment tag and the back stack entry name, so that entry
            // can be found or popped by that one string.
            val tag = LoginFragment::class.java.name
            val fragmentManager = navigator.fragmentManager
            // Nothing is shown until the navigator has a fragment manager
            if (fragmentManager != null) {
                val containerId = navigator.containerId
                val transaction = fragmentManager.beginTransaction()
                val fragment = LoginFragment()
                transaction.f()
                transaction.replace(containerId, fragment, tag).addToBackStack(tag)
                transaction.h()
            }
        }
    }
}
