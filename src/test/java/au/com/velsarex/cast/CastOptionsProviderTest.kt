package au.com.velsarex.cast

import android.app.Application
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastOptionsProviderTest {

    @Test
    fun optionsNameTheReceiverAppTheProjectsReceiverAndBridgeAndTheNotificationDrawables() {
        val context = RuntimeEnvironment.getApplication()
        val options = CastOptionsProvider().getCastOptions(context)
        assertEquals(context.getString(R.string.receiver_app_id), options.receiverApplicationId)

        val media = options.castMediaOptions!!
        assertEquals(CastMediaIntentReceiver::class.java.name, media.mediaIntentReceiverClassName)
        val notification = media.notificationOptions!!
        assertEquals(ExpandedControlBridgeActivity::class.java.name, notification.targetActivityClassName)
        assertEquals(15000L, notification.skipStepMs)
        assertEquals(CastOptionsProvider.actions, notification.actions)
        assertArrayEquals(intArrayOf(0, 1, 2, 3), notification.compatActionIndices)
        // The numeric ids in the provider are the notification drawables
        assertEquals(R.drawable.ic_cast_notification_rw, notification.rewindDrawableResId)
        assertEquals(R.drawable.ic_cast_notification_ff, notification.forwardDrawableResId)
        assertEquals(R.drawable.ic_cast_notification_play, notification.playDrawableResId)
        assertEquals(R.drawable.ic_cast_notification_pause, notification.pauseDrawableResId)
        assertEquals(R.drawable.ic_cast_notification_disconnect, notification.disconnectDrawableResId)
    }
}
