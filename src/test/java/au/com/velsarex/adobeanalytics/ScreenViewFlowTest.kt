/*
 * Signs in to home through StartRunner and checks what the server's collector received: a
 * trackState hit for home with its mapped section and type, then a carousel-click action after a
 * tile is opened. Hits are matched on their toString form, so the checks rely on each collected
 * entry rendering its fields as key=value text.
 */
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
    fun homesScreenViewAndATilesClickReachTheCollectorUnderTheirMappedNames() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        // The server's analytics mapping names home's screen (stubs/server/catalogue.json).
        val deadline = System.currentTimeMillis() + 10_000
        // Only trackState hits named home count; other screens or actions are ignored.
        fun views() = server.collected.map { it.toString() }.filter { "trackState" in it && "name=home" in it }
        while (views().isEmpty() && System.currentTimeMillis() < deadline) runner.settle()
        // Passing collected as the message prints every hit received when the assertion fails.
        assertTrue(server.collected.toString(), views().any { "data.screen.sec0=home" in it && "data.screen.type=browse" in it })

        // Center on Harbour Lights in "Popular Shows": the tile's click goes out as the mapping's carousel event.
        runner.step(activity, "DOWN", 1)
        runner.step(activity, "CENTER", 2)
        val clicks = server.collected.map { it.toString() }.filter { "trackAction" in it && "name=carousel-click" in it }
        assertTrue(server.collected.toString(), clicks.any { "data.carousel.name=Popular Shows" in it && "data.carousel.tile=Harbour Lights" in it })
    }
}
