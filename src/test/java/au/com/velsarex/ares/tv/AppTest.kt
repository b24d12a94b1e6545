/*
 * Starts one StandInServer for the whole class and points adobe.collector.url at it in
 * @BeforeClass, which runs before Robolectric creates the application for the test, so the manager
 * initialized during App's start sends to it. The test then checks the object graph, the analytics
 * brand and device, the logging trees, and that the session-start event reaches the collector.
 */
package au.com.velsarex.ares.tv

import analytics.AnalyticsEvent
import app.analytics.Analytics
import app.core.CrashReportingTree
import appcomponent.DaggerAppComponent
import au.com.velsarex.adobeanalytics.ares.AresAdobeAnalyticsManagerImpl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import timber.log.Timber

/**
 * Robolectric creates App from the manifest: its object graph is built, the analytics manager
 * injected and initialized with the brand and device, so the session start reaches the collector.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appBuildsItsGraphInjectsAndStartsAnalytics() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.getInstance())
        assertTrue(App.getComponent() is DaggerAppComponent)
        val analytics = app.aresAdobeAnalyticsManager as AresAdobeAnalyticsManagerImpl
        assertEquals("ares" to "androidtv", analytics.brand to analytics.device)
        // At least one Timber tree is planted and the analytics tree is the crash-reporting one.
        assertTrue(Timber.forest().isNotEmpty() && Analytics.tree is CrashReportingTree)

        val start = AnalyticsEvent.SESSION_START.name
        // The hit arrives asynchronously, so the collector is polled every 50 ms for up to ten
        // seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.collected.none { start in it.toString() } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // The message lists every hit collected, so a failure shows what did arrive.
        assertTrue("collector got ${server.collected}", server.collected.any { start in it.toString() })
    }

    companion object {
        private val server = StandInServer()

        @BeforeClass
        @JvmStatic
        fun startCollector() {
            server.start()
            System.setProperty("adobe.collector.url", server.url + "/collector/events")
        }

        @AfterClass
        @JvmStatic
        fun stopCollector() {
            server.stop()
            // Clearing the property keeps this URL from reaching later test classes run in the
            // same JVM.
            System.clearProperty("adobe.collector.url")
        }
    }
}
