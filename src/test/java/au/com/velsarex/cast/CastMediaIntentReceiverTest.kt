package au.com.velsarex.cast

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastMediaIntentReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sessions = freshCastContext().let { CastContext.getSharedInstance(context).sessionManager }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the receiver's handler for a notification button as the framework does. */
    private fun press(handler: String) = CastMediaIntentReceiver::class.java
        .getDeclaredMethod(handler, Session::class.java, Long::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(CastMediaIntentReceiver(), sessions.currentCastSession, 15000L)
        .also { idle() }

    @Test
    fun forwardAndRewindOnALiveStreamSeekByTheStepAndStopCastingEndsTheSession() {
        // The device is chosen among the media routes, as the route button's chooser does
        val router = MediaRouter.getInstance(context)
        idle()
        router.routes.single { it.name == "Stand-in receiver" }.select()
        idle()
        val client = sessions.currentCastSession!!.remoteMediaClient!!
        client.load(MediaLoadRequestData.Builder().setAutoplay(false).setCurrentTime(600000L)
            .setMediaInfo(MediaInfo.Builder("asset-1").setStreamType(MediaInfo.STREAM_TYPE_LIVE).build()).build())
        idle()
        press("onReceiveActionForward")
        assertEquals(615000L, client.approximateStreamPosition)
        press("onReceiveActionRewind")
        assertEquals(600000L, client.approximateStreamPosition)

        CastMediaIntentReceiver().onReceive(context, Intent("com.google.android.gms.cast.framework.action.STOP_CASTING"))
        assertNull(sessions.currentCastSession)
    }
}
