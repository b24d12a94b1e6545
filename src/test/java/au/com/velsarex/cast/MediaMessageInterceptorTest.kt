package au.com.velsarex.cast

import android.app.Application
import au.com.velsarex.domain.cast.CustomMessage
import castmedia.MediaMessageInterceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cast.StandInReceiverDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaMessageInterceptorTest {

    @Test
    fun receiverListsArePublishedAsCustomMessagesAndOtherMessagesAreNot() {
        val interceptor = MediaMessageInterceptor(RuntimeEnvironment.getApplication())
        val received = interceptor.customMessages.test()
        val device = StandInReceiverDevice.castDevice
        interceptor.onMessageReceived(device, "urn:x-cast:com.google.cast.media", """{"type":"MEDIA_STATUS"}""")
        interceptor.onMessageReceived(
            device, "urn:x-cast:com.google.cast.media",
            """[{"displayType":"up-next-play","actionType":"play","title":"Play next","contentDisplay":{"synopsis":"s"}}]"""
        )
        // A message without its required title is unreadable and dropped
        interceptor.onMessageReceived(device, "urn:x-cast:com.google.cast.media", """[{"displayType":"marker","actionType":"x"}]""")
        received.assertValueCount(1)
        val message: CustomMessage = received.values()[0].single()
        assertEquals("up-next-play", message.displayType)
        assertEquals("Play next", message.title)
        assertEquals("s", message.contentDisplay?.synopsis)
    }
}
