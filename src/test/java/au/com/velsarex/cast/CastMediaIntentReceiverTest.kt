package au.com.velsarex.cast

import android.app.Application
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.Session
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cast.StandInCastSession
import stubs.cast.StandInRemoteMediaClient

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastMediaIntentReceiverTest {

    private val client = StandInRemoteMediaClient()
    private lateinit var session: StandInCastSession

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        session = StandInCastSession(context, CastOptionsProvider().getCastOptions(context), client)
    }

    /** Runs the receiver's handler for a notification button as the framework does. */
    private fun press(handler: String) = CastMediaIntentReceiver::class.java
        .getDeclaredMethod(handler, Session::class.java, Long::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(CastMediaIntentReceiver(), session, 15000L)

    private fun load(streamType: Int) =
        client.loadMedia(MediaInfo.Builder("asset-1").setStreamType(streamType).build(), 600000L)

    @Test
    fun forwardAndRewindOnALiveStreamSeekByTheStepFromTheCurrentPosition() {
        load(MediaInfo.STREAM_TYPE_LIVE)
        press("onReceiveActionForward")
        assertEquals(615000L, client.approximateStreamPosition)
        press("onReceiveActionRewind")
        assertEquals(600000L, client.approximateStreamPosition)
    }

}
