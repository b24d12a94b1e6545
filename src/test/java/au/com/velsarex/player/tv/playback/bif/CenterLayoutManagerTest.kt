/*
 * Checks the arithmetic of CenterLayoutManager's smooth scroller, which moves a child so its
 * centre meets the box centre, whatever snap preference is passed.
 */
package au.com.velsarex.player.tv.playback.bif

import android.app.Application
import androidx.recyclerview.widget.LinearSmoothScroller
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CenterLayoutManagerTest {

    @Test
    fun smoothScrollerMovesTheViewCentreOntoTheBoxCentre() {
        val scroller = CenterLayoutManager.CenterSmoothScroller(RuntimeEnvironment.getApplication())
        // In the first case the view spans 100..300, so its centre is 200, and the box spans
        // 0..1000 with centre 500, giving 500 - 200 = 300. In the second the view spans 800..1000
        // with centre 900, giving 500 - 900 = -400, and SNAP_TO_END changes nothing.
        assertEquals(300, scroller.calculateDtToFit(100, 300, 0, 1000, LinearSmoothScroller.SNAP_TO_START))
        assertEquals(-400, scroller.calculateDtToFit(800, 1000, 0, 1000, LinearSmoothScroller.SNAP_TO_END))
    }
}
