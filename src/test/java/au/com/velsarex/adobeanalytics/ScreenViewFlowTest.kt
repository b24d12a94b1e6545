package au.com.velsarex.adobeanalytics

import au.com.velsarex.ares.tv.StartRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class ScreenViewFlowTest {

    @Test
    fun homesScreenViewReachesTheCollectorUnderItsMappedName() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        runner.signInToHome(runner.launch()!!)
        // The server's analytics mapping names home's screen (stubs/server/catalogue.json).
        val deadline = System.currentTimeMillis() + 10_000
        fun views() = server.collected.map { it.toString() }.filter { "trackState" in it && "name=home" in it }
        while (views().isEmpty() && System.currentTimeMillis() < deadline) runner.settle()
        assertTrue(server.collected.toString(), views().any { "data.screen.sec0=home" in it && "data.screen.type=browse" in it })
    }
}
