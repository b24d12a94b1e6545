package app.player2

import android.app.Application
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFactoryTest {

    /** Two seconds of 8 kHz mono 16-bit PCM in a WAV file. */
    private fun wav(): ByteArray {
        val samples = 16000
        return ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2).array()
    }

    @Test
    fun builtPlayerPlaysAServedFile() {
        val body = wav()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/a.wav") { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val context = RuntimeEnvironment.getApplication()
        val player = PlayerFactory(context).buildPlayer(context)
        try {
            player.setMediaItem(MediaItem.fromUri("http://127.0.0.1:${server.address.port}/a.wav"))
            player.prepare()
            player.play()
            val until = System.currentTimeMillis() + 10000
            while (player.currentPosition < 500 && player.playerError == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
                Thread.sleep(5)
            }
            assertEquals(null, player.playerError)
            assertEquals(Player.STATE_READY, player.playbackState)
            // The audio is decoded and rendered, not just timed: its track is selected.
            assertEquals("audio/raw", player.audioFormat?.sampleMimeType)
            assertTrue("position ${player.currentPosition}", player.currentPosition >= 500)
        } finally {
            player.release()
            server.stop(0)
        }
    }
}
