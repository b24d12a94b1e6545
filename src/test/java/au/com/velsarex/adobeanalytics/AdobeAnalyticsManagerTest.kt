/*
 * Runs AresAdobeAnalyticsManagerImpl against an in-process HTTP collector and reads back the hits
 * it receives as JSON objects. The collector starts and the adobe.collector.url property is set
 * while the test object is built, before the manager is created in the test body. The next helper
 * waits for a hit of a given type and drops the others, so the test asks for session start, screen
 * view, event and identity sync in the order the manager sends them.
 */
package au.com.velsarex.adobeanalytics

import analytics.AnalyticsEvent
import android.app.Application
import app.ui2.toScreenData
import au.com.velsarex.adobeanalytics.ares.AresAdobeAnalyticsManagerImpl
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdobeAnalyticsManagerTest {

    // A stand-in collector on this machine; the Adobe stand-in posts each hit here.
    private val hits = LinkedBlockingQueue<JSONObject>()
    /**
     * Port 0 lets the system choose a free port; address.port then gives the one chosen for the
     * property's URL.
     */
    private val collector = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/collector/events") { exchange ->
            hits.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
        System.setProperty("adobe.collector.url", "http://127.0.0.1:${address.port}/collector/events")
    }

    @After
    fun stopCollector() = collector.stop(0)

    /**
     * Hits of other types are taken off the queue and discarded, so a wanted hit that arrives
     * before an earlier request's type is lost; each call must ask for types in sending order.
     */
    private fun next(type: String): JSONObject {
        while (true) {
            // Each wait lasts up to ten seconds; a timeout fails with the missing type named.
            val hit = hits.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $type hit")
            if (hit.getString("type") == type) return hit
        }
    }

    @Test
    fun mappedScreenViewAndEventsReachTheCollector() {
        val manager = AresAdobeAnalyticsManagerImpl(RuntimeEnvironment.getApplication())
        manager.initialize("ares", "androidtv")

        // The session starts once the identity callback has the Experience Cloud id.
        val session = next("trackAction")
        // The id from the session hit is the reference every later action must carry as
        // data.user.MCID.
        val ecid = session.getString("ecid")
        assertEquals("on-session-start", session.getString("name"))
        val sessionData = session.getJSONObject("data")
        assertEquals("ares", sessionData.getString("data.global.brand"))
        assertEquals("androidtv", sessionData.getString("data.global.device"))
        assertEquals(ecid, sessionData.getString("data.user.MCID"))
        assertEquals("ADOBE_LAUNCH_APP_ID", session.getString("appId"))

        // Parses a mapping with a single home screen entry through Moshi; toScreenData turns that
        // entry into what trackScreen takes.
        val mapping = Moshi.Builder().build().adapter(AnalyticsMapping::class.java).fromJson(
            """{"screenTracking":{"content":{"home":{"data.screen.name":"ares:home","data.screen.type":"home","data.screen.sec0":"browse"}}}}"""
        )!!
        manager.trackScreen(mapping.screenTracking!!.content!!.home!!.toScreenData())
        val screen = next("trackState")
        assertEquals("ares:home", screen.getString("name"))
        assertEquals("browse", screen.getJSONObject("data").getString("data.screen.sec0"))

        // A success event also syncs its tracking ids to Identity as authenticated.
        manager.trackEvent(AnalyticsEvent("login-success", "login", "device-flow", "", "m-1", "p-1"))
        val event = next("trackAction")
        assertEquals("login-success", event.getString("name"))
        assertEquals(ecid, event.getJSONObject("data").getString("data.user.MCID"))
        // The identity sync is expected after the action hit, named AUTHENTICATED and carrying the
        // event's tracking id.
        val sync = next("syncIdentifiers")
        assertEquals("AUTHENTICATED", sync.getString("name"))
        assertEquals("m-1", sync.getJSONObject("data").getString("martianID"))
    }
}
