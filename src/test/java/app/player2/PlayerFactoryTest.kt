package app.player2

import android.app.Application
import android.os.Looper
import app.model.PlayerEventModel.EventType
import app.playback2.PlayerEventTracker
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFactoryTest {

    /** Serves two seconds of 8 kHz mono 16-bit PCM as a WAV file at /a.wav; other paths are 404. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val samples = 16000
        val body = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2).array()
        createContext("/") { exchange ->
            if (exchange.requestURI.path == "/a.wav") {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        start()
    }
    private val context = RuntimeEnvironment.getApplication()
    private val player = PlayerWrapper(context, PlayerFactory(context).buildPlayer(context))
    private val events = mutableListOf<EventType>()

    init {
        PlayerEventTracker(WeakReference(player)).eventSubject.subscribe { events.add(it) }
    }

    private fun play(path: String, until: () -> Boolean) {
        player.setMediaItem(MediaItem.fromUri("http://127.0.0.1:${server.address.port}$path"))
        player.prepare()
        player.play()
        val deadline = System.currentTimeMillis() + 10000
        while (!until() && player.playerError == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @After
    fun release() {
        player.release()
        server.stop(0)
    }

    @Test
    fun builtPlayerPlaysAServedFileAndTellsItsStart() {
        play("/a.wav") { player.currentPosition >= 500 }
        assertEquals(null, player.playerError)
        assertEquals(Player.STATE_READY, player.playbackState)
        // The audio is decoded and rendered, not just timed: its track is selected.
        assertEquals("audio/raw", player.audioFormat?.sampleMimeType)
        assertTrue("position ${player.currentPosition}", player.currentPosition >= 500)
        assertEquals(listOf<EventType>(EventType.EventCategory.EventCategoryA), events)
    }

    @Test
    fun aStreamThatFailsToLoadIsAPlayerErrorAndAnErrorEvent() {
        play("/missing.wav") { false }
        assertNotNull(player.playerError)
        assertEquals(listOf<EventType>(EventType.EventCategory.EventCategoryD), events)
    }
}
