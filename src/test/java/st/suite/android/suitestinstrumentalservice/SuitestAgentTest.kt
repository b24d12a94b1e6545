/*
 * Runs the Suitest agent against SuitestServerStandIn on the ports named in the config asset, and
 * unit-tests how selectors become XPath queries. In the first test the agent is started on the
 * application, registers with the server, and answers admin commands; each reply is awaited while
 * the main looper is pumped, so main-thread work runs during the wait. In the second test a view
 * tree is turned into XML, a selectors object is turned into an XPath with URL-encoded values, and
 * XPathUtil matches that XPath against the XML.
 */
package st.suite.android.suitestinstrumentalservice

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import st.suite.android.comm.ConfigLoader
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand
import st.suite.android.suitestinstrumentalservice.exceptions.InvalidSelectorsException
import st.suite.android.suitestinstrumentalservice.util.XPathUtil
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer
import st.suite.android.suitestinstrumentalservice.view_util.GenerateXmlViewTree
import stubs.suitest.SuitestServerStandIn
import java.net.URI

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuitestAgentTest {

    @Test
    fun agentStartedOnTheApplicationAnswersTheServersViewCommands() {
        val application = RuntimeEnvironment.getApplication()
        // The config asset is JSON, and the server listens on the ports of its backendSocket and
        // backendHttpAlive URIs, where the agent will connect.
        val config = JsonParser.parseString(application.assets.open(ConfigLoader.CONFIG_FILE_NAME).reader().readText()).asJsonObject
        val server = SuitestServerStandIn(URI(config["backendSocket"].asString).port, URI(config["backendHttpAlive"].asString).port, false)
        server.start()
        // Passed to every await so the main looper keeps running while the test waits for a reply.
        val pump = Runnable { shadowOf(Looper.getMainLooper()).idle() }
        try {
            SuitestInstrumentalApplication.init(application)
            // An activity must be running for the agent to have a view tree to report.
            Robolectric.buildActivity(PlainActivity::class.java).setup()
            assertNotNull("register", server.await("register", -1, 10_000, pump))
            // send returns the message's uid; the reply of type passToAdmin for that uid is
            // awaited, and its element 1 is the payload object; the !! fails the test if no reply
            // comes.
            fun ask(payload: String): JsonObject = server.await("passToAdmin", server.send("adminCommand", payload), 5_000, pump)!![1].asJsonObject

            val structure = ask("""{"type":"getStructure"}""").getAsJsonArray("structure")[0].toString()
            assertTrue(structure, structure.contains(""""nodeName":"DecorView"""") && structure.contains(""""text":"Hello""""))

            val byXPath = ask("""{"type":"selectElement","val":"//TextView[@id=\"text1\"]"}""")
            assertEquals("success", byXPath["result"].asString)
            assertEquals(1, byXPath["elementCount"].asInt)
            assertEquals("Hello", byXPath.getAsJsonObject("info")["text"].asString)

            // The _id returned by the XPath search selects the same view again.
            val byId = ask("""{"type":"selectElement","_id":"${byXPath["_id"].asString}"}""")
            assertEquals("text1", byId["name"].asString)
            // The selector returned for the _id is the full path from the DecorView root.
            assertEquals("""//DecorView//TextView[@id="text1"]""", byId.getAsJsonObject("selectors")["xpath"].asString)

            val missing = ask("""{"type":"selectElement","val":"//TextView[@id=\"nothing\"]"}""")
            assertEquals("elementNotFound", missing["type"].asString)
            assertEquals("failed", missing["result"].asString)

            // elementExists is sent without a selector, so the reply reports a syntaxError.
            val noSelector = server.send("dataGrabber", """{"type":"elementExists"}""")
            assertEquals("syntaxError", server.await("dataGrabber", noSelector, 5_000, pump)!![1].asJsonObject["errorType"].asString)
            // A message type the agent does not know gets a fatal result.
            val unknown = server.send("noSuchType", "{}")
            assertEquals("fatal", server.await("noSuchType", unknown, 5_000, pump)!![1].asJsonObject["result"].asString)
        } finally {
            // The finally block runs even when an assertion fails, so the agent's socket is closed
            // and the server stopped in every case.
            SuitestInstrumentalApplication.getInstance()?.closeSocket(1000)
            server.stop()
        }
    }

    @Test
    fun selectorsBecomeXPathConditionsThatMatchTheXmlViewTree() {
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context).apply {
            addView(TextView(context).apply { text = "Hello world" })
            // Both TextViews have the same text; only the second is red and has the id text2.
            addView(TextView(context).apply { text = "Hello world"; setTextColor(Color.RED); id = android.R.id.text2 })
        }
        val xml = GenerateXmlViewTree(SuitestActivityHandler.LatestView(root)).run().result
        val selectors = AdminCommand.Selectors().apply { xpath = "//TextView"; text = "Hello world"; color = "#ff0000" }

        val xPath = AbstractPreviewLayer.buildXPathFromSelectors(selectors)

        // The colour is expressed as rgba(255, 0, 0, 1) and the text with + for its space, both
        // URL-encoded, and it matches either the text colour or the background colour.
        assertEquals("//TextView[(@color=\"rgba%28255%2C+0%2C+0%2C+1%29\" or " +
            "@backgroundColor=\"rgba%28255%2C+0%2C+0%2C+1%29\") and @text=\"Hello+world\"]", xPath)
        val found = XPathUtil.findElementsByXPath(xml, xPath)
        // The colour condition rules out the first TextView, leaving only the red one.
        assertEquals(1, found.length)
        assertEquals("text2", (found.item(0) as org.w3c.dom.Element).getAttribute(GenerateXmlViewTree.Attribute.ID.xml()))
        // A selectors object with nothing set must be refused with InvalidSelectorsException.
        assertTrue(runCatching { AbstractPreviewLayer.buildXPathFromSelectors(AdminCommand.Selectors()) }
            .exceptionOrNull() is InvalidSelectorsException)
    }

    /** A plain activity with a few views for the agent to find. */
    class PlainActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // The ids text1, edit and button1 are what the agent's XPath searches refer to.
                addView(TextView(context).apply { id = android.R.id.text1; text = "Hello" })
                addView(EditText(context).apply { id = android.R.id.edit })
                addView(Button(context).apply { id = android.R.id.button1; text = "OK" })
            })
        }
    }
}
