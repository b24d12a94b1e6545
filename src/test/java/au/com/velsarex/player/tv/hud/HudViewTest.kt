/*
 * Checks that HudView hosts a given fragment in its content container, becomes visible when shown,
 * and hides itself again when Back is pressed. It runs inside a Robolectric-built FragmentActivity
 * with the HUD as the whole content view.
 */
package au.com.velsarex.player.tv.hud

import android.app.Application
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HudViewTest {

    @Test
    fun showsItsFragmentInTheContentContainerAndBackHidesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view starts GONE, so the later VISIBLE check proves that show() changed it.
        val hud = HudView(activity).apply { visibility = View.GONE }
        activity.setContentView(hud)
        val fragment = Fragment()

        hud.showFragment(fragment, activity.supportFragmentManager)
        // showFragment's transaction is queued. Executing pending transactions makes the fragment
        // findable by its container id before the asserts run.
        activity.supportFragmentManager.executePendingTransactions()
        hud.show()

        assertEquals(View.VISIBLE, hud.visibility)
        assertSame(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_hud_content_container))
        // A true result means the HUD consumed Back, and its visibility must return to GONE.
        assertTrue(hud.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(View.GONE, hud.visibility)
    }
}
