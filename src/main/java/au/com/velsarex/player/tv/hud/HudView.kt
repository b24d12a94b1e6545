/*
 * Overlay that inflates view_player_hud into itself and hosts a fragment in
 * fragment_hud_content_container. Callers add the fragment with showFragment and reveal it with
 * show, which moves focus into that fragment's view. The back key hides the overlay.
 */
package au.com.velsarex.player.tv.hud

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import au.com.velsarex.ares.tv.R
import input.isBackKey

class HudView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    @JvmField
    var hudFragment: Fragment? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_hud, this, true)
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // The action is not checked, so both the down and the up event of back are consumed here
        // and never reach the children.
        if (keyEvent.isBackKey) {
            visibility = View.GONE

            return true
        }

        return super.dispatchKeyEvent(keyEvent)
    }

    fun showFragment(fragment: Fragment?, fragmentManager: FragmentManager) {
        if (fragment == null) {
            return
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragment_hud_content_container, fragment, null)
        transaction.commit()

        // This reference lets show focus the fragment's view; a null argument returns earlier and
        // keeps the previous fragment.
        hudFragment = fragment
    }

    fun show() {
        visibility = View.VISIBLE
        hudFragment?.view?.requestFocus()
    }
}
