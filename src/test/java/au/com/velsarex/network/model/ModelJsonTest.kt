/*
 * Runs sample server responses through the Moshi instance that MoshiFactory builds from an
 * AppModule over the Robolectric application, so the app's own adapters do the parsing. Each JSON
 * test reads a literal into a model and checks renamed keys, defaults for absent keys, enum
 * mapping and null handling, and several write the model back to check the output. The last two
 * tests write home models to a Parcel and read them back through CREATOR.
 */
package au.com.velsarex.network.model

import android.app.Application
import android.os.Parcel
import app.di3.AppModule
import app.di3.MoshiFactory
import app.model.ButtonType
import app.model.CategoryType
import app.model.ClickThroughType
import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentData
import au.com.velsarex.network.model.home.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Server responses read and written through the Moshi instance that the app configures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelJsonTest {

    private val moshi = MoshiFactory(AppModule(RuntimeEnvironment.getApplication())).get()

    @Test
    fun homeMapsLayoutsAndClickThroughsAndWritesEnumNames() {
        val adapter = moshi.adapter(Home::class.java)
        // The two panels differ only in case: "hero-carousel" maps to HERO while "Hero-Carousel"
        // falls to UNKNOWN, so panel type matching is case sensitive and an unrecognised value
        // does not fail the parse.
        val home = adapter.fromJson(
            """{"meta":{"pageTitle":"Home"},"panels":[
              {"id":"p1","panelType":"hero-carousel","title":"Top","contents":[{"contentType":"video",
                "data":{"clickthrough":{"type":"shows-asset","show":"s1","buttons":[{"type":"soon"}]}}}]},
              {"id":"p2","panelType":"Hero-Carousel"}]}"""
        )!!
        val (hero, unknown) = home.panels!!
        assertEquals(CategoryType.HERO, hero.categoryType)
        assertEquals(CategoryType.UNKNOWN, unknown.categoryType)
        val clickThrough = hero.contents!!.single().contentData!!.clickThrough!!
        assertEquals(ClickThroughType.SHOWS_ASSET, clickThrough.type)
        assertEquals(ButtonType.COMINGSOON, clickThrough.buttons!!.single().type)
        // No key in the JSON sets tappedWatchButton, so RESUME is the value the model takes when
        // it is absent.
        assertEquals(ButtonType.RESUME, clickThrough.tappedWatchButton)

        // Written output uses the enum constant names, HERO and COMINGSOON, not the wire strings
        // that were read.
        val json = adapter.toJson(home)
        assertEquals(true, json.contains(""""panelType":"HERO""""))
        assertEquals(true, json.contains(""""clickthrough":{"buttons":[{"type":"COMINGSOON"}]"""))
    }

    @Test
    fun malformedNestedValueBecomesNullAndTheRestStillParses() {
        // The first panel's info has a recommendationStatus value the model cannot take; the
        // assertions show that only categoryInfo becomes null while the panel's title and the
        // second panel still parse.
        val home = moshi.adapter(Home::class.java).fromJson(
            """{"panels":[{"id":"p1","info":{"recommendationStatus":"on"},"title":"Top"},{"id":"p2"}]}"""
        )!!
        val (first, second) = home.panels!!
        assertNull(first.categoryInfo)
        assertEquals("Top", first.title)
        assertEquals("p2", second.id)
    }

    @Test
    fun profileKeepsSnakeCaseNamesDefaultsAndExplicitNulls() {
        val adapter = moshi.adapter(Profile::class.java)
        // The key name feeds nickname; first_name is absent and gets an empty default, while the
        // explicit null for avatar_id stays null rather than taking that default.
        val profile = adapter.fromJson("""{"id":"7","name":"Kid","root_flag":true,"avatar_id":null}""")!!
        assertEquals("Kid", profile.nickname)
        assertEquals("", profile.firstName)
        assertNull(profile.avatarId)
        val json = adapter.toJson(profile)
        // Keys are written in snake_case, every absent string comes out as "", and avatar_id is
        // missing because its value is null.
        assertEquals(
            """{"id":"7","root_flag":true,"name":"Kid","first_name":"","last_name":"","email":"",""" +
                """"phone_number":"","onboarding_status":"","postal_code":"","date_of_birth":"","vimond_token":""}""",
            json
        )
        // Nulls are not written, so the null avatar comes back as its default.
        assertEquals(profile.copy(avatarId = ""), adapter.fromJson(json))
    }

    @Test
    fun profileConfigReadsAvatarsAndItsCopy() {
        val copy = """{"header":"Who's watching?"}"""
        // The same header-only copy fills four sections, whose absent fields become ""; addFirst's
        // explicit null body stays null as the second field, and its absent header becomes "".
        val config = moshi.adapter(ProfileConfig::class.java).fromJson(
            """{"avatars":[{"id":3,"url":"https://img/3.png"}],"maxProfiles":5,
              "copy":{"select":$copy,"manage":$copy,"edit":$copy,"add":$copy,"addFirst":{"body":null}}}"""
        )!!
        assertEquals(listOf(Avatar(3, "https://img/3.png")), config.avatars)
        assertEquals(5, config.maxProfiles)
        assertEquals(CopyText("Who's watching?", "", ""), config.copy!!.select)
        assertEquals(CopyText("", null, ""), config.copy!!.addFirst)
    }

    @Test
    fun playResultsReadStreamsWithLicenceAndDrmDefault() {
        val adapter = moshi.adapter(PlayResultsApiModel::class.java)
        // Stream a has a licence map keyed by the Widevine system name and no drm key; stream b
        // and the client set drm to null, and the client omits buildName.
        val results = adapter.fromJson(
            """{"session":"s","streams":[{"id":"a","mediaFormat":"drm-dash","manifest":"https://cdn/a.mpd",
              "bitrate":3000,"licenseAcquisitionUrl":{"com.widevine.alpha":"https://lic/wv"}},
              {"id":"b","mediaFormat":"hls-ts","drm":null,"bitrate":null}],"configurations":{"scrubBarType":"bif"},
              "playerEventRequest":{"eventInterval":30,"uri":"https://events","body":{"client":{"deviceId":"d1","drm":null}}}}"""
        )!!
        val (drm, clear) = results.streams!!
        // drmUrl is read from the map's com.widevine.alpha entry; drm absent gives false, while
        // the explicit null on stream b stays null.
        assertEquals("https://lic/wv", drm.licenseAcquisitionUrl!!.drmUrl)
        assertEquals(false, drm.drm)
        assertNull(clear.drm)
        assertNull(clear.bitrate)
        assertEquals("bif", results.configurations!!.scrubBarType)
        val client = results.playerEventRequest!!.body!!.client!!
        assertEquals("d1", client.deviceId)
        assertNull(client.drm)
        assertEquals("", client.buildName)
        val json = adapter.toJson(results)
        assertEquals(true, json.contains(""""licenseAcquisitionUrl":{"com.widevine.alpha":"https://lic/wv"}"""))
        // Null values are left out of the written JSON.
        assertEquals(false, json.contains("null"))
    }

    @Test
    fun deviceFlowConfigReadsItsRenamedIntervals() {
        val adapter = moshi.adapter(DeviceFlowConfig::class.java)
        // Keys ending InSeconds map to the configRefreshInterval and refreshInterval properties as
        // Long values; timeout keeps its inSeconds name.
        val json = """{"configRefreshIntervalInSeconds":600,"deviceFlow":{"enabled":true,"refreshIntervalInSeconds":5,""" +
            """"timeout":{"inSeconds":300,"heading":"Timed out","text":"Try again","ctaTryAgain":"Retry"},""" +
            """"rateLimit":{"heading":"Slow down","text":"Too many tries","ctaOkay":"OK"}}}"""
        val config = adapter.fromJson(json)!!
        assertEquals(600L, config.configRefreshInterval)
        assertEquals(5L, config.deviceFlow.refreshInterval)
        assertEquals(300, config.deviceFlow.timeout.inSeconds)
        // Exact equality means writing restores the InSeconds key names, the key order of the
        // input and no extra keys.
        assertEquals(json, adapter.toJson(config))
    }

    @Test
    fun appConfigOnboardingFillsAbsentCopyWithDefaults() {
        // forceUpdate uses androidtvMinVersion with a lower-case tv, and onboarding and exit use
        // snake_case keys; welcome and most onboarding strings are absent.
        val config = moshi.adapter(AppConfig::class.java).fromJson(
            """{"forceUpdate":{"androidtvMinVersion":12},"onboarding":{"intro_title":"Hi","skip_description":"Later"},
              "exit":{"exit_title":"Leave?"}}"""
        )!!
        assertEquals(12, config.forceUpdate.androidTvMinVersion)
        assertEquals("Hi", config.onboarding.introTitle)
        assertEquals("Later", config.onboarding.skipDescription)
        assertEquals("", config.onboarding.searchTitle)
        assertNull(config.welcome)
        assertEquals("Leave?", config.exit!!.exitTitle)
    }

    @Test
    fun tokenServiceResponseGivesCredentialsExpiringAtTheJwtExpiry() {
        // The response has no expiry field, so for the assertion to hold toAuthToken must derive
        // expiresAt from the access token itself.
        val response = moshi.adapter(TokenServiceResponse::class.java).fromJson(
            """{"access_token":"eyJhbGciOiJub25lIn0.eyJleHAiOjE3MDAwMDAwMDB9.c2ln","scope":"play","token_type":"Bearer"}"""
        )!!
        val credentials = response.toAuthToken()
        assertEquals(1_700_000_000_000L, credentials.expiresAt)
        assertEquals("Bearer", credentials.tokenType)
    }

    @Test
    fun contentDataSurvivesParcelWithItsParcelizedClickThrough() {
        // tappedWatchButton is null here instead of the RESUME it takes when absent from JSON, so
        // the parcel must carry a null enum inside the nested ClickThrough.
        val data = ContentData(
            clickThrough = ClickThrough(type = ClickThroughType.MOVIES_ASSET, tappedWatchButton = null, resume = 42),
            id = "c1"
        )
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(data, ContentData.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun carouselCategorySurvivesParcelWithItsContents() {
        // Two contents of different types check that the list comes back with its order, since
        // list equality compares element by element.
        val category = CarouselCategory(contents = listOf(Content(contentType = "show"), Content(contentType = "movie")), id = "p1", title = "Popular Shows")
        val parcel = Parcel.obtain()
        category.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(category, CarouselCategory.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
