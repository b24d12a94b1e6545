/*
 * Checks how the Moshi adapter for AnalyticsMapping reads the server's analytics tracking JSON.
 * Screen and event entries become AnalyticsScreen and AnalyticsEvent through toScreenData and
 * toEventData, and global keys map onto nested objects. A mapping written back out with toJson
 * parses to an equal value. One shared JSON sample feeds the first two tests, and the third shows
 * that an explicit null name fails the parse instead of falling back to a default.
 */
package au.com.velsarex.network.model.analytics

import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import android.app.Application
import app.ui2.toEventData
import app.ui2.toScreenData
import au.com.velsarex.network.model.analytics.screen.ScreenData
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsMappingTest {

    /**
     * One adapter serves every test. Moshi's fromJson gives null only for a JSON null document, so
     * the !! calls below assume the input is an object.
     */
    private val adapter = Moshi.Builder().build().adapter(AnalyticsMapping::class.java)

    /**
     * The sample includes an unknown "extraSection" holding a boolean, which must be skipped
     * without failing the parse. myAccount gives only a name, so its type and sec0 show the
     * defaults.
     */
    private val mappingJson = """{
        "globalTracking": {"data.global.company": "velsarex", "data.global.brand": {"ares": "ares-tv"},
            "data.global.device": {"android-tv": "androidtv"}},
        "screenTracking": {
            "content": {"home": {"data.screen.name": "ares:home", "data.screen.type": "home", "data.screen.sec0": "browse"}},
            "myBinge": {"myAccount": {"data.screen.name": "ares:my-account"}},
            "extraSection": {"ignored": true}
        },
        "eventTracking": {"login": {"manual": {"data.event.name": "login-success", "data.event.category": "login",
            "data.event.section": "device-flow", "data.user.martianID": "martianID", "data.user.profileID": "profileID"}}}
    }"""

    @Test
    fun serverMappingGivesTrackedScreensAndEvents() {
        val mapping = adapter.fromJson(mappingJson)!!

        // The home entry's name, type and sec0 become the three AnalyticsScreen fields in that
        // order: ("ares:home", "home", "browse").
        assertEquals(AnalyticsScreen("ares:home", "home", "browse"), mapping.screenTracking?.content?.home?.toScreenData())
        // Keys the server leaves out read as empty strings.
        assertEquals(AnalyticsScreen("ares:my-account", "", ""), mapping.screenTracking?.myBinge?.myAccount?.toScreenData())
        // The event's fourth field is empty because the sample has no key for it. martianID and
        // profileID pass through unchanged.
        assertEquals(
            AnalyticsEvent("login-success", "login", "device-flow", "", "martianID", "profileID"),
            mapping.eventTracking?.login?.manual?.toEventData()
        )
        // Brand and device hold maps in the JSON, and only their ares and android-tv entries are
        // read into named properties.
        assertEquals("ares-tv", mapping.globalTracking?.dataGlobalBrand?.ares)
        assertEquals("androidtv", mapping.globalTracking?.dataGlobalDevice?.androidTv)
        // Absent sections: nested objects stay null, while those with defaults are built.
        assertNull(mapping.screenTracking?.login)
        assertNull(mapping.eventTracking?.login?.auto)
        // An empty signup object still yields a privacy ScreenData equal to a default-built one.
        // So privacy has a default, unlike login and auto above, which stay null when absent.
        assertEquals(ScreenData(), adapter.fromJson("""{"screenTracking":{"signup":{}}}""")!!.screenTracking?.signup?.privacy)
    }

    @Test
    fun cachedMappingReadsBackAsSaved() {
        // AnalyticsMappingSaver stores toJson; DeviceConfigLoader prefers that cached copy.
        val mapping = adapter.fromJson(mappingJson)!!
        // The round trip needs the mapping types to compare by value. The cached copy must parse
        // back to exactly what was saved.
        assertEquals(mapping, adapter.fromJson(adapter.toJson(mapping)))
    }

    @Test
    fun explicitNullForANameIsRejected() {
        // An absent name reads as an empty string, but an explicit null throws, so the two are not
        // interchangeable in server or cached JSON.
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"screenTracking":{"content":{"home":{"data.screen.name":null}}}}""")
        }
    }
}
