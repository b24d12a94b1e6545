/*
 * Walks through the agent library's example flow and prints it, rather than asserting. The order
 * is: read the server ports from the config asset, start SuitestServerStandIn, start the agent on
 * the application, launch the app's start activity through StartRunner, wait for the agent to
 * register, and then send a series of admin and dataGrabber commands. Only the register wait is
 * checked; every other reply may be missing, in which case it is printed and the flow goes on.
 */
package st.suite.android.suitestinstrumentalservice

import android.os.Looper
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import st.suite.android.comm.ConfigLoader
import au.com.velsarex.ares.tv.StartRunner
import stubs.server.StandInServer
import stubs.suitest.SuitestServerStandIn
import java.net.URI

/**
 * The agent library's example (README): starts the agent with SuitestInstrumentalApplication.init on
 * the application, opens MainActivity as the start command does (its sign-in screen), and lets the
 * server stand-in on localhost (at the address of the config asset) send it commands; prints each
 * command and the agent's reply, the view tree and the views found.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class SuitestExample {

    @Test
    fun example() {
        val application = RuntimeEnvironment.getApplication()
        val config = JsonParser.parseString(application.assets.open(ConfigLoader.CONFIG_FILE_NAME).reader().readText()).asJsonObject
        val server = SuitestServerStandIn(URI(config["backendSocket"].asString).port,
            URI(config["backendHttpAlive"].asString).port, true)
        server.start()
        val pump = Runnable { shadowOf(Looper.getMainLooper()).idle() }
        try {
            SuitestInstrumentalApplication.init(application)
            // A separate StandInServer backs the app itself, while SuitestServerStandIn is the
            // server the agent talks to.
            val activity = StartRunner(StandInServer().start()).launch()!!
            println("example: agent started, activity ${activity.javaClass.name} open")
            // The one hard check: without a register message the agent never connected and none of
            // the commands below would get an answer.
            checkNotNull(server.await("register", -1, 10_000, pump)) { "the agent did not register" }

            // Unlike the test's version, this returns null when no reply comes, so one missing
            // answer doesn't stop the walkthrough.
            fun ask(type: String, payload: String, replyType: String = "passToAdmin"): com.google.gson.JsonObject? {
                val uid = server.send(type, payload)
                val reply = server.await(replyType, uid, 5_000, pump)
                if (reply == null) println("example: no reply to uid $uid")
                return reply?.get(1)?.asJsonObject
            }

            // deviceStatus is sent without waiting for a reply.
            server.send("deviceStatus", """{"type":"READY","isRunningTest":false,"hasPlannedTests":false}""")
            ask("adminCommand", """{"type":"ping"}""")
            ask("adminCommand", """{"type":"getStructure"}""")
            println("example: view tree XML (what XPaths are matched against):")
            println(SuitestInstrumentalApplication.getInstance().currentActivityXml)
            val byXPath = ask("adminCommand", """{"type":"selectElement","val":"//TextView[@id=\"device_code\"]"}""")
            println("example: found by XPath: ${byXPath?.get("name")} text=${byXPath?.getAsJsonObject("info")?.get("text")} _id=${byXPath?.get("_id")}")
            // The _id is spliced in as raw JSON, so it keeps its quotes, and it becomes null if
            // the XPath search got no reply.
            val byId = ask("adminCommand", """{"type":"selectElement","_id":${byXPath?.get("_id")}}""")
            println("example: found by _id: ${byId?.get("name")} xpath=${byId?.getAsJsonObject("selectors")?.get("xpath")}")
            ask("adminCommand", """{"type":"info","kind":"location"}""")
            ask("adminCommand", """{"type":"getSuggestedElements","withStructure":false}""")
            // dataGrabber commands get replies of their own type, so the reply type is passed
            // explicitly.
            ask("dataGrabber", """{"type":"elementExists","selector":{"xpath":"//TextView[@id=\"verification_url\"]"}}""", "dataGrabber")
            ask("adminCommand", """{"type":"elementFreeze"}""")
            ask("dataGrabber", """{"type":"screenshot","id":"example"}""", "dataGrabber")
            server.send("testSummary", """{"success":3}""")
            // No reply is awaited for testSummary, so the looper is pumped once so the agent can
            // handle it before the socket closes.
            pump.run()
        } finally {
            SuitestInstrumentalApplication.getInstance()?.closeSocket(1000)
            server.stop()
        }
    }
}
