/*
 * Builds a real player through PlayerFactory and PlayerWrapper and attaches a
 * PlayerDrmErrorReporter to it. It then fires a DRM session error through the player's analytics
 * collector and checks that the listener receives that same exception, once.
 */
package app.drm

import android.app.Application
import android.os.Looper
import app.player2.PlayerFactory
import app.player2.PlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrmErrorTest {

    @Test
    fun drmSessionErrorOfThePlayerReachesTheListener() {
        val context = RuntimeEnvironment.getApplication()
        val player = PlayerWrapper(context, PlayerFactory(context).buildPlayer(context))
        val errors = mutableListOf<Exception>()
        PlayerDrmErrorReporter(player, object : DrmErrorListener {
            override fun onError(error: Exception) { errors.add(error) }
        })
        val error = IllegalStateException("licence refused")
        // The arguments are the window index, the media period id and the error, as the analytics
        // callback takes them; only the error is checked.
        player.analyticsCollector.onDrmSessionManagerError(0, null, error)
        // Idling the main looper runs any work the collector queued before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Exception>(error), errors)

        player.release()
    }
}
