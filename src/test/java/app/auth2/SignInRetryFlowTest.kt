/*
 * Launches the app against a StandInServer that refuses one device-code request. It checks that
 * the sign-in screen shows the generic error and no code, then presses Center and checks that a
 * code shaped as four capitals, a dash and four capitals appears.
 */
package app.auth2

import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import org.junit.Assert.assertEquals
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
class SignInRetryFlowTest {

    @Test
    fun aRefusedDeviceCodeRequestShowsTheErrorAndRetryAsksAgain() {
        // Only the first request is refused, so the retry gets a code.
        val server = StandInServer().start().apply { refuseDeviceCodes = 1 }
        val runner = StartRunner(server)
        val activity = runner.launch() as MainActivity
        val code = Regex("^[A-Z]{4}-[A-Z]{4}$")
        assertEquals("DeviceFlowFragment", activity.currentFragment?.javaClass?.simpleName)
        val texts = runner.texts(activity)
        // The error must be shown, and the pattern is tried on every text so that no code appears
        // beside it; the text list is the failure message.
        assertTrue(texts.toString(), activity.getString(R.string.error_unknown_generic) in texts && texts.none(code::matches))
        // The error's Retry button has the focus: Center asks for a new code, which is shown.
        runner.step(activity, "CENTER", 1)
        // Step 1 is the only key this test sends.
        assertTrue(runner.texts(activity).toString(), runner.texts(activity).any(code::matches))
    }
}
