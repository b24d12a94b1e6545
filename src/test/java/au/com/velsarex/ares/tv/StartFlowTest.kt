package au.com.velsarex.ares.tv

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
class StartFlowTest {

    @Test
    fun signedInWithAnActiveSubscriptionReachesHome() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.step(activity, "activate", 1)
        val home = runner.step(activity, "CENTER", 2)
        // Home's rows are the stand-in's home carousels (stubs/server/catalogue.json).
        assertTrue(runner.texts(home).toString(), "Popular Shows" in runner.texts(home))
    }
}
