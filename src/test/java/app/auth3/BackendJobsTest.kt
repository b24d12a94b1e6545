/*
 * Runs the app's network layer against a local StandInServer: Retrofit with Moshi and RxJava 2
 * over OkHttp, Auth0's client, and the app's own interceptor and repositories. signIn carries out
 * the device flow on a TestScheduler, stores the Auth0 credentials and returns an
 * AuthSessionManager. Services builds an authenticated Retrofit from that session and loads the
 * metadata that gives the endpoint URLs. Each test signs in afresh, and the server stops after
 * every test.
 */
package app.auth3

import android.app.Application
import android.content.Context
import app.auth.AuthInterceptor
import app.auth.AuthInterceptorException
import app.auth.ProfileAPIException
import app.config.FileMetadataStore
import app.di3.AppModule
import app.environment.EnvironmentPrefs
import app.json.adapters.ContentTypeAdapter
import app.json.adapters.HomeActionAdapter
import app.json.adapters.RowLayoutAdapter
import app.model.ButtonType
import app.model.CategoryType
import au.com.velsarex.network.model.home.Home
import app.model.ClickThroughType
import app.login.DeviceTokenPoller
import app.network.api.AuthApi
import app.network.api.HomeApi
import app.network.api.MetadataApi
import app.network.api.MetadataConfig
import app.network.api.PlaybackApi
import app.network.api.ProfileApi
import app.playback.HomeRepository
import app.playback.MetadataRepository
import app.playback.model.BingeVideoID
import app.playback.ProfileRepository
import app.tokens.CredentialsException
import app.tokens.TokenServiceCredentialsManager
import au.com.velsarex.network.model.Ads
import au.com.velsarex.network.model.Capabilities
import au.com.velsarex.network.model.Device
import au.com.velsarex.network.model.OS
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.PlayerEventRequestBody
import au.com.velsarex.network.model.Progress
import au.com.velsarex.network.model.VODPosition
import au.com.velsarex.network.model.Player
import au.com.velsarex.network.model.Preference
import au.com.velsarex.network.model.Session
import auth2.Auth0Credentials
import auth2.AuthResult
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.jwt.JWT
import com.auth0.android.result.Credentials
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.TestScheduler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The backend jobs against the server stand-in: sign-in gives token-service credentials, a profile
 * change reaches the server, and a play request gives a stream only with an active subscription.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server with a fresh
     * state, and stop() ends it.
     */
    private val server = StandInServer().start()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The three enum types use the app's own adapters, wrapped to be null-safe so a JSON null
     * gives a null field; KotlinJsonAdapterFactory is added last so these adapters take
     * precedence.
     */
    private val moshi = Moshi.Builder().add(CategoryType::class.java, RowLayoutAdapter().nullSafe())
        .add(ClickThroughType::class.java, ContentTypeAdapter().nullSafe())
        .add(ButtonType::class.java, HomeActionAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory()).build()
    private val http = OkHttpClient()
    /**
     * Every host in these credentials points at the StandInServer, and the grant type is the OAuth
     * device-code grant URN.
     */
    private val auth0Credentials = Auth0Credentials("client", server.url, "api", "https", "realm", "openid profile email",
        "androidtv", server.url, "urn:ietf:params:oauth:grant-type:device_code", server.url + "/token-service")

    @After
    fun stop() = server.stop()

    /**
     * A plain client with no auth interceptor, since the device flow runs before any session
     * exists.
     */
    private val authApi = Retrofit.Builder().baseUrl(server.url + "/").client(http)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(AuthApi::class.java)
    /**
     * Virtual time: the polling waits only pass when the test advances this scheduler, so each
     * poll happens at an exact, repeatable moment.
     */
    private val clock = TestScheduler()

    /** The device flow as the TV and a person carry it out; the app's session keeps the result. */
    private fun signIn(accessToken: String? = null): AuthSessionManager {
        val c = auth0Credentials
        // Asks the server's device-code endpoint for a code, with email appended to the
        // credentials' scope.
        val code = authApi.requestDeviceCode("${c.baseUrl}/oauth/device/code", c.audience, c.scheme, "${c.scope} email").blockingGet()
        // Polls every interval seconds with a 600 s limit that the test clock never reaches;
        // test() subscribes at once, so values are recorded as they arrive.
        val polling = DeviceTokenPoller(authApi, c, moshi).pollAuthToken(code.deviceCode, code.interval.toLong(), 600, clock).test()
        // The first poll comes one interval in, before anyone has entered the code, so Loading is
        // the only value.
        clock.advanceTimeBy(code.interval.toLong(), TimeUnit.SECONDS)
        polling.assertValues(AuthResult.Loading)
        // After the user code is entered, the next poll gets the token and the stream completes.
        post("/activate", "user_code" to code.userCode)
        clock.advanceTimeBy(code.interval.toLong(), TimeUnit.SECONDS)
        polling.assertComplete()
        // The last value must be Success; if polling ended any other way, this cast fails.
        val token = (polling.values().last() as AuthResult.Success).token
        val auth0 = Auth0("client", server.url)
        val apiClient = AuthenticationAPIClient(auth0)
        val credentialsManager = CredentialsManager(apiClient, SharedPreferencesStorage(app, "auth0"))
        // expiresIn is in seconds, so 3600 sets the expiry an hour from now in milliseconds; a
        // given accessToken replaces the issued one, which is how the refusal tests send a token
        // the token service rejects.
        credentialsManager.saveCredentials(Credentials(token.idToken, accessToken ?: token.accessToken, token.tokenType,
            token.refreshToken, Date(System.currentTimeMillis() + token.expiresIn * 1000), token.scope))
        // The nanoTime suffix gives each sign-in its own storage, so no test reads token-service
        // credentials kept by another.
        val tokenService = TokenServiceCredentialsManager(TokenServiceRepository(auth0Credentials, http, moshi),
            SharedPreferencesStorage(app, "token_service_" + System.nanoTime()))
        return AuthSessionManager(auth0Credentials, auth0, credentialsManager, apiClient, tokenService)
    }

    /** A form as a person's browser posts it. */
    private fun post(path: String, vararg fields: Pair<String, String>) {
        // Builds a form-encoded body with the fields in order; the response is closed unread,
        // because only its effect on the server matters.
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        http.newCall(Request.Builder().url(server.url + path).post(body).build()).execute().close()
    }

    /** The app's services with the session's bearer token, and the metadata config from the stand-in's metadata. */
    private inner class Services(session: AuthSessionManager) {
        /**
         * This interceptor puts the session's bearer token on requests and turns refusals into the
         * app's exceptions.
         */
        val interceptor = AuthInterceptor(session, AppModule.PAGE_PATHS, null, "BackendJobsTest")
        /**
         * newBuilder copies the shared client, so the interceptor applies only here and authApi
         * still sends requests without it.
         */
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(server.url + "/")
            .client(http.newBuilder().addInterceptor(interceptor).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val config: MetadataConfig

        init {
            val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
            // commit writes synchronously, so the server URL is in place before EnvironmentPrefs
            // reads it.
            prefs.edit().putString(EnvironmentPrefs.KEY_SERVER_URL, server.url).commit()
            val environment = EnvironmentPrefs(prefs, false)
            val repository = MetadataRepository(retrofit.create(MetadataApi::class.java), FileMetadataStore(app, moshi))
            // This first config gives the parts of the metadata address.
            val bundled = MetadataConfig(app, repository, environment, moshi)
            val address = "${bundled.resourcesBaseUrl}/${bundled.baseUrl}/binge/ios-android-assets/v1/androidtv/metadata.json"
            repository.getMetadata(address).blockingGet()
            // The config is built again after the fetch, so its URLs come from the server's
            // metadata.
            config = MetadataConfig(app, repository, environment, moshi)
        }
    }

    @Test
    fun deviceFlowSignInGivesStoredTokenServiceCredentials() {
        val session = signIn()
        // Asking the session for credentials goes to the token service with the Auth0 access
        // token.
        val credentials = session.credentials.blockingGet()
        val token = JWT(credentials.accessToken)
        assertEquals("viewer@stand-in.example", token.subject)
        // The stored expiry is the token's own exp claim, in milliseconds.
        assertEquals(token.expiresAt!!.time, credentials.expiresAt)
        // A fresh server has no active subscription, and the token carries that status in a claim.
        assertEquals("INACTIVE_SUBSCRIPTION", token.getClaim("subscription").asObject(Map::class.java)!!["status"])
        // Kept until it expires: the next request is answered from storage.
        server.stop()
        // With the server down, any network call would fail, so equal credentials must have come
        // from storage.
        assertEquals(credentials, session.credentials.blockingGet())
    }

    @Test
    fun refusedTokenServiceGivesCredentialsException() {
        // The token service refuses the replaced access token, and the session reports this as a
        // CredentialsException; error.toString() names the actual error if the assert fails.
        val error = runCatching { signIn(accessToken = "not-a-token").credentials.blockingGet() }.exceptionOrNull()
        assertTrue(error.toString(), error is CredentialsException)
    }

    @Test
    fun devicePollingEndsWhenTheCodeExpiresOrIsRefused() {
        val c = auth0Credentials
        val code = authApi.requestDeviceCode("${c.baseUrl}/oauth/device/code", c.audience, c.scheme, c.scope).blockingGet()
        val poller = DeviceTokenPoller(authApi, c, moshi)
        // With a 5 s interval and a 12 s limit, the polls at 5 s and 10 s each give Loading, and
        // by 12 s the stream ends with Expired.
        val notEntered = poller.pollAuthToken(code.deviceCode, 5, 12, clock).test()
        // A code the server doesn't know is refused on the first poll, so the stream gives Failed
        // alone and completes.
        val unknown = poller.pollAuthToken("unknown", 5, 12, clock).test()
        // Both pollers share the clock, so this one advance runs them side by side.
        clock.advanceTimeBy(12, TimeUnit.SECONDS)
        notEntered.assertValues(AuthResult.Loading, AuthResult.Loading, AuthResult.Expired).assertComplete()
        unknown.assertValues(AuthResult.Failed).assertComplete()
    }

    @Test
    fun interceptorTurnsRefusalsIntoTheAppsExceptions() {
        val services = Services(signIn())
        val api = services.retrofit.create(ProfileApi::class.java)
        // A fresh account has exactly one profile, and single() fails otherwise.
        val main = api.getProfiles(services.config.profileUrl).blockingFirst().single()
        val refused = runCatching { api.deleteProfile(services.config.buildProfileUrl(main.id!!)).blockingAwait() }.exceptionOrNull()
        // Deleting the main profile is refused with a 403; the interceptor's exception may arrive
        // wrapped, so the cause is compared when there is one.
        assertEquals(ProfileAPIException(403, "The account's main profile cannot be deleted."), refused?.cause ?: refused)
        // Without token service credentials the request goes out with no bearer token, and its 401 reaches the handler.
        val signedOut = Services(signIn(accessToken = "not-a-token"))
        val errors = mutableListOf<Throwable>()
        // errorHandler collects the interceptor's errors; the request is meant to fail, and
        // runCatching keeps that failure from ending the test.
        signedOut.interceptor.errorHandler = { errors.add(it) }
        runCatching { signedOut.retrofit.create(ProfileApi::class.java).getProfiles(signedOut.config.profileUrl).blockingFirst() }
        // The handler gets exactly one AuthInterceptorException, carrying the server's 401.
        assertEquals(401, (errors.single() as AuthInterceptorException).code)
    }

    @Test
    fun profileChangeReachesTheServer() {
        val services = Services(signIn())
        val api = services.retrofit.create(ProfileApi::class.java)
        val main = api.getProfiles(services.config.profileUrl).blockingFirst().single()
        // The new profile copies the main one with a null id, so the server assigns the id; the !!
        // calls below fail if it doesn't.
        val kid = api.createProfile(services.config.profileUrl, main.copy(id = null, nickname = "Kid")).blockingFirst()
        api.updateProfile(services.config.buildProfileUrl(kid.id!!), kid.copy(nickname = "Kiddo")).blockingAwait()
        // Reading back through ProfileRepository also tests the profile URL it builds from the id.
        assertEquals("Kiddo", ProfileRepository(api, services.config).getProfile(kid.id!!).blockingFirst().nickname)
        api.deleteProfile(services.config.buildProfileUrl(kid.id!!)).blockingAwait()
        // After the delete, only the main profile's id is left.
        assertEquals(listOf(main.id), api.getProfiles(services.config.profileUrl).blockingFirst().map { it.id })
    }

    @Test
    fun homeContentComesByGenreAndAsset() {
        val services = Services(signIn())
        val home = HomeRepository(services.retrofit.create(HomeApi::class.java),
            app.getSharedPreferences("settings", Context.MODE_PRIVATE), services.config)
        // Rows are compared in the order the server sends them; content ids are compared as a set,
        // so their order and any repeats across rows don't matter.
        val drama = home.getGenreContent("drama", "home").blockingFirst()
        assertEquals(listOf("hero", "popular-shows", "new-movies", "episodes"), drama.map { it.id })
        assertEquals(setOf("show-harbour", "movie-garden", "ep-harbour-1", "ep-harbour-2"),
            drama.flatMap { it.contents!! }.map { it.contentData?.id }.toSet())
        // The asset comes back as one item, and its display title is checked.
        val asset = home.getVideoStream(BingeVideoID("movie-kite", "home", "", "", null, null)).blockingFirst()
        assertEquals("Kite Day", asset.contentData?.contentDisplay?.title?.value)
    }

    /** A show's details page: the show (its hero), its seasons with the asked one active, and that season's episodes. */
    @Test
    fun showDetailsGiveSeasonsAndTheChosenSeasonsEpisodes() {
        val services = Services(signIn())
        val home = HomeRepository(services.retrofit.create(HomeApi::class.java),
            app.getSharedPreferences("settings", Context.MODE_PRIVATE), services.config)
        // The details come back with a more general type, so they are cast to Home to reach the
        // panels.
        val panels = (home.getShowDetails("show-harbour", "2").blockingFirst() as Home).panels!!
        assertEquals(listOf(CategoryType.HERO, CategoryType.TAGS, CategoryType.SYNOPOSIS_TABBED),
            panels.map { it.categoryType })
        assertEquals("A coastal town keeps its secrets.", panels[0].contents!!.single().contentData?.contentDisplay?.synopsis)
        // Exactly one season tag is active; single fails if none or several are.
        val active = panels[1].contents!!.single { it.contentData?.contentDisplay?.tagLabel?.active == true }
        assertEquals("show-harbour" to "2", active.contentData?.clickThrough?.show to active.contentData?.clickThrough?.season)
        // The panel after the tags holds only the episodes of the season that was asked for.
        assertEquals(listOf("ep-harbour-3"), panels[2].contents!!.map { it.contentData?.id })
    }

    @Test
    fun playRequestNeedsAnActiveSubscription() {
        // The same request is sent three times; only the server's state changes between the calls.
        val request = PlayRequest("movie-comet", Device("tv-1", "androidtv", "Robolectric", "TV"),
            au.com.velsarex.network.model.Application("binge", "1", "app"), OS("Android", "Android 15"),
            Player("exoplayer", "2.19.1"), Capabilities(listOf("avc"), listOf("widevine")),
            Ads(true, null, null, Session("playback", 0)), Preference(false))
        val inactive = Services(signIn())
        val refused = runCatching {
            inactive.retrofit.create(PlaybackApi::class.java).requestPlay(inactive.config.playUrl, "", request).blockingGet()
        }.exceptionOrNull()
        // Without an active subscription the play request fails with HTTP 403; any other exception
        // type fails the cast.
        assertEquals(403, (refused as HttpException).code())

        // The subscription status travels in a token claim, so a new sign-in is needed for the
        // token to carry the change.
        server.setSubscriptionActive(true)
        val active = Services(signIn())
        val result = active.retrofit.create(PlaybackApi::class.java).requestPlay(active.config.playUrl, "", request).blockingGet()
        val manifest = result.streams!!.single().manifest!!
        // Fetches the manifest's bytes with the plain client, with no bearer token.
        val media = http.newCall(Request.Builder().url(manifest).build()).execute().use { it.body!!.bytes() }
        // In an ISO base media (MP4) file, bytes 4 to 7 hold the first box's type, which is ftyp.
        assertEquals("ftyp", String(media, 4, 4))
        // The first play of the asset starts at 0.
        assertEquals(0f, result.metadata!!.startTime)
        assertTrue(manifest.startsWith(server.url))
        // The progress the player reports is where the next play of the asset starts.
        val playback = active.retrofit.create(PlaybackApi::class.java)
        // Reports the position VODPosition("2", 3f) for the asset; the next play's start time
        // comes back as 2.
        playback.postPlayerEvent(result.playerEventRequest!!.uri!!, "",
            PlayerEventRequestBody(progress = Progress(assetId = "movie-comet", vod = VODPosition("2", 3f)))).blockingAwait()
        assertEquals(2f, playback.requestPlay(active.config.playUrl, "", request).blockingGet().metadata!!.startTime)
    }
}
