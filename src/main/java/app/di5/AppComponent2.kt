/*
 * Builds the app's object graph in one constructor pass, then hands parts of it to Android entry
 * points through the inject overloads. The init block wires each factory to the providers and
 * factories it depends on, in dependency order. That order runs from context and preferences,
 * through the auth chain, the HTTP and JSON stack and the services and repositories built on it,
 * to a player graph rooted in playerConfigProvider, and ends with the per-screen view model
 * factories. Fields keep the shared providers and factories, so later inject calls reuse the same
 * graph. Each inject method sets fields on a screen from those providers, and most also hand it a
 * view model factory or an assisted player factory.
 */
package app.di5

import account.AccountMenuFragment
import account.WelcomeFragment
import activityvm.ActivityViewModelFactory
import adapters.NetworkModule_ProvideCallAdapterFactory
import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.s
import api.CatalogueService
import api.ContentCache
import api.EpgService
import api.FavouritesService
import api.PlaybackService
import api.ProfileService
import api.SearchService
import api.StreamService
import appmodules.ContextModule
import appmodules.ContextModule_ProvideContextFactory
import appmodules.ContextModule_ProvideSettingsStoreFactory
import appmodules.PreferencesModule
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import auth.AuthManager
import auth.AuthTokenStore_Factory
import auth.NetworkModule_ProvideProfileRepositoryFactory
import authmodule.AuthModule
import authmodule.AuthModule_ProvideAuthAccountFactory
import authmodule.AuthModule_ProvideAuthApiFactory
import authmodule.AuthModule_ProvideAuthConfigFactory
import authmodule.AuthModule_ProvideAuthManagerFactory
import authmodule.AuthModule_ProvideCredentialsManagerFactory
import authmodule.AuthModule_ProvideStorageFactory
import authmodule.AuthModule_ProvideTokenRepositoryFactory
import collection.CollectionFragment
import com.squareup.moshi.u_2
import common.BannerViewModel_Factory
import config.AppConfig
import controls.PlaybackControls_Factory
import app.di.CoreModule
import coroutines.DispatcherProvider
import credentials.CredentialsManager
import data.CatalogueRepository
import data.FavouritesRepository
import data.PlaybackController_Factory
import data.PlaybackRepository
import app.playback.ProfileRepository
import data.StreamRepository_Factory
import data.UserRepository
import debug.DebugFragment
import device.DeviceInfo
import devicemodule.HardwareModule
import devicemodule.HardwareModule_ProvideCapabilitiesFactory
import devicemodule.HardwareModule_ProvideCapabilityCheckerFactory
import dk.v_2
import errors.ErrorHandler
import favourites.FavouritesFragment
import favourites.FavouritesViewModel_Factory
import hardware.HardwareCapabilities
import highlights.HighlightsUseCase_Factory
import home.HomeFragment
import home.HomeViewModel_Factory
import app.auth.AuthInterceptor
import live.LiveFragment
import live.LiveViewModel_Factory
import login.LoginCodeFragment
import app.auth2.LoginFragment
import login.LoginViewModel_Factory
import main.MainViewModel_Factory
import navigation.Navigator
import network.NetworkModule
import network.NetworkModule_ProvideAppConfigFactory
import network.NetworkModule_ProvideAppPreferencesFactory
import network.NetworkModule_ProvideAssetReaderFactory
import network.NetworkModule_ProvideAuthInterceptorFactory
import network.NetworkModule_ProvideCatalogueRepositoryFactory
import network.NetworkModule_ProvideCatalogueServiceFactory
import network.NetworkModule_ProvideContentCacheFactory
import network.NetworkModule_ProvideDeviceInfoFactory
import network.NetworkModule_ProvideEpgServiceFactory
import network.NetworkModule_ProvideFavouritesRepositoryFactory
import network.NetworkModule_ProvideFavouritesServiceFactory
import network.NetworkModule_ProvideMoshiFactory
import network.NetworkModule_ProvideOkHttpClientFactory
import network.NetworkModule_ProvidePlaybackManagerFactory
import network.NetworkModule_ProvidePlaybackRepositoryFactory
import network.NetworkModule_ProvidePlaybackServiceFactory
import network.NetworkModule_ProvideRetrofitFactory
import network.NetworkModule_ProvideSearchRepositoryFactory
import network.NetworkModule_ProvideUserRepositoryFactory
import onboarding.OnboardingFragment
import onboarding.OnboardingViewModel_Factory
import overlay.OverlayViewModelAssistedFactory
import overlay.OverlayViewModelAssistedFactory_Impl
import overlay.OverlayViewModel_Factory
import overlayui.PlayerOverlayFragment
import playback.PlaybackManager
import player.PlayerConfig
import playercontrols.PlayerControlsFragment
import playermodule.PlayerModule_ProvideControlsFactory
import playermodule.PlayerModule_ProvideEventBusFactory
import playermodule.PlayerModule_ProvideLifecycleFactory
import playermodule.PlayerModule_ProvideNextUpFactory
import playermodule.PlayerModule_ProvideOverlayFactory
import playermodule.PlayerModule_ProvidePlayerFacadeFactory
import playermodule.PlayerModule_ProvideSubtitlesFactory
import playermodule.PlayerModule_ProvideTrackSelectorFactory
import playerui.PlayerFragment
import playerui.PlayerViewModelAssistedFactory
import playerui.PlayerViewModelAssistedFactory_Impl
import playerui.PlayerViewModel_Factory
import preferences.SettingsStore
import prefs.AppPreferences
import profile.ProfileSelectFragment
import profileedit.ProfileSettingsViewModel_Factory
import profiles.ProfileSwitcher
import profiles.ProfileSwitcherImpl_Factory
import profileselect.ProfileSelectViewModel_Factory
import replays.ReplaysFragment
import replays.ReplaysViewModel_Factory
import schedule.ScheduleFragment
import schedule.ScheduleViewModel_Factory
import app.search.SearchFragment
import search.SearchViewModel_Factory
import session.AuthModule_ProvideApiClientFactory
import session.SessionViewModel_Factory
import about.AboutFragment
import settings.AboutViewModel_Factory
import settings.AccountFragment
import settings.AccountViewModel_Factory
import settings.ParentalControlsFragment
import settings.ParentalControlsViewModel_Factory
import settings.PlaybackSettingsFragment
import settings.PlaybackSettingsViewModel_Factory
import settings.ProfileSettingsFragment
import settings.SettingsFragment
import settings.SettingsMenuFragment
import sport.SportFragment
import sport.SportViewModel_Factory
import start.StartFragment
import streams.StreamSettings
import tk.d0_2
import tracking.AnalyticsModule
import ui.UiModule
import usecases.WatchProgressUseCase_Factory
import home.ShowFragment
import home.ShowViewModel_Factory
import viewmodel.ViewModelFactory

/**
 * Takes one object per module. Only clockSource and appModule are kept as properties; the other
 * module parameters are plain constructor parameters, so only init can read them. appModule is
 * typed PlayerModule and roots every player-side factory below.
 */
class AppComponent2(
    analyticsModule: AnalyticsModule,
    contextModule: ContextModule,
    preferencesModule: PreferencesModule,
    networkModule: NetworkModule,
    val clockSource: CoreModule,
    authModule: AuthModule,
    uiModule: UiModule,
    val appModule: PlayerModule,
    hardwareModule: HardwareModule,
) : AppComponent {

    /**
     * These fields are var with no initial value, so init must assign every one of them before the
     * constructor returns. The inject methods read them afterwards, and any number of inject calls
     * share the same instances.
     */
    var navigatorProvider: qj.a_2<Navigator>
    var errorHandlerProvider: qj.a_2<ErrorHandler>
    var contextProvider: qj.a_2<Context>
    var sharedPreferencesProvider: qj.a_2<SharedPreferences>
    var deviceInfoProvider: qj.a_2<DeviceInfo>
    var appPreferencesProvider: qj.a_2<AppPreferences>
    /**
     * Kept as a raw factory rather than a qi.a_2 provider. It is passed to authAccountFactory, the
     * token store, authManagerProvider and the login profileRepositoryFactory, so all of them
     * start from the same session source built on appPreferencesProvider.
     */
    var sessionFactory: CoreModule_ProvideSessionFactory
    var authAccountFactory: AuthModule_ProvideAuthAccountFactory
    var apiClientFactory: AuthModule_ProvideApiClientFactory
    var storageFactory: AuthModule_ProvideStorageFactory
    var credentialsManagerProvider: qj.a_2<CredentialsManager>
    var authApiFactory: AuthModule_ProvideAuthApiFactory
    var authManagerProvider: qj.a_2<AuthManager>
    var authInterceptorProvider: qj.a_2<AuthInterceptor>
    var okHttpClientProvider: qj.a_2<v_2>
    var callAdapterFactoryProvider: qj.a_2<uk.h_2>
    /**
     * One moshiProvider instance feeds five consumers: the converter factory given to Retrofit,
     * the asset reader, the content cache, the playback repository and the login
     * profileRepositoryFactory.
     */
    var moshiProvider: qj.a_2<u_2>
    var retrofitProvider: qj.a_2<d0_2>
    var profileServiceProvider: qj.a_2<ProfileService>
    var catalogueServiceProvider: qj.a_2<CatalogueService>
    var catalogueRepositoryProvider: qj.a_2<CatalogueRepository>
    /**
     * The content cache sits under the profile, favourites, playback and user repositories and the
     * profile select screen, so changes to how it is built reach most screens.
     */
    var contentCacheProvider: qj.a_2<ContentCache>
    var profileRepositoryProvider: qj.a_2<ProfileRepository>
    var favouritesServiceProvider: qj.a_2<FavouritesService>
    var favouritesRepositoryProvider: qj.a_2<FavouritesRepository>
    var searchServiceProvider: qj.a_2<SearchService>
    var epgServiceProvider: qj.a_2<EpgService>
    var analyticsProvider: qj.a_2<Analytics>
    var playbackServiceProvider: qj.a_2<PlaybackService>
    var streamSettingsProvider: qj.a_2<StreamSettings>
    var appConfigProvider: qj.a_2<AppConfig>
    var playbackRepositoryProvider: qj.a_2<PlaybackRepository>
    var playbackManagerProvider: qj.a_2<PlaybackManager>
    var userRepositoryProvider: qj.a_2<UserRepository>
    var settingsStoreProvider: qj.a_2<SettingsStore>
    var hardwareCapabilitiesProvider: qj.a_2<HardwareCapabilities>
    /**
     * Built with trailing integer 1 and used only by the player chain (PlaybackController_Factory
     * and the player config). It is a different object from homeViewModelFactory, which
     * HomeFragment gets and which uses other inputs and the integer 0.
     */
    var playbackHomeViewModelFactory: HomeViewModel_Factory
    var streamServiceProvider: qj.a_2<StreamService>
    var streamRepositoryFactory: StreamRepository_Factory
    /**
     * Despite its type, this one is built from clockSource and contextProvider, and it feeds the
     * playback controller and both player helper factories.
     */
    var coreContextFactory: NetworkModule_ProvideStreamServiceFactory
    /**
     * Root of the player graph: init builds twelve per-player factories straight from appModule
     * plus this provider, and the facade, controls and view models on top of them.
     */
    var playerConfigProvider: qj.a_2<PlayerConfig>
    var lifecycleFactory: PlayerModule_ProvideLifecycleFactory
    var playerSessionFactory: CoreModule_ProvideSessionFactory
    /**
     * Star-projected holders, so the player inject methods must cast what they read out of them.
     */
    var playerViewModelAssistedFactory: qi.c_2<*>
    var overlayViewModelAssistedFactory: qi.c_2<*>
    var mainViewModelFactory: MainViewModel_Factory
    var sessionViewModelFactory: SessionViewModel_Factory
    var aboutViewModelFactory: AboutViewModel_Factory
    /**
     * Typed CoreModule_ProvideClockFactory but built from playbackManagerProvider with integer 1.
     * SettingsFragment and SettingsMenuFragment both wrap this same field.
     */
    var settingsViewModelFactory: CoreModule_ProvideClockFactory
    var watchProgressUseCaseFactory: WatchProgressUseCase_Factory
    var showViewModelFactory: ShowViewModel_Factory
    /**
     * Onboarding factory built with integer 1 and the analytics-first argument order. Only
     * StartFragment gets it; OnboardingFragment gets onboardingViewModelFactory instead.
     */
    var byLazySingle: OnboardingViewModel_Factory
    /**
     * The login view model factory. LoginFragment, LoginCodeFragment and StartFragment all wrap
     * this one field.
     */
    var ProvideMainApi: LoginViewModel_Factory
    var playbackSettingsViewModelFactory: PlaybackSettingsViewModel_Factory
    var accountViewModelFactory: AccountViewModel_Factory
    var homeViewModelFactory: HomeViewModel_Factory
    var parentalControlsViewModelFactory: ParentalControlsViewModel_Factory
    /**
     * Besides feeding profileSelectViewModelFactory through a queue factory, ProfileSelectFragment
     * also reads this provider directly.
     */
    var profileSwitcherProvider: qj.a_2<ProfileSwitcher>
    var profileSelectViewModelFactory: ProfileSelectViewModel_Factory
    var profileSettingsViewModelFactory: ProfileSettingsViewModel_Factory
    var sportViewModelFactory: SportViewModel_Factory
    var scheduleViewModelFactory: ScheduleViewModel_Factory
    /**
     * Typed PlayerViewModel_Factory but built from the same six content inputs as the sport and
     * schedule factories. It has nothing to do with the player view model built in init.
     */
    var collectionViewModelFactory: PlayerViewModel_Factory
    var onboardingViewModelFactory: OnboardingViewModel_Factory
    var searchViewModelFactory: SearchViewModel_Factory
    var favouritesViewModelFactory: FavouritesViewModel_Factory
    var replaysViewModelFactory: ReplaysViewModel_Factory
    var liveViewModelFactory: LiveViewModel_Factory
    var bannerViewModelFactory: BannerViewModel_Factory

    /**
     * Every step reads only fields and locals assigned above it. Kotlin reports reading an
     * unassigned property here, so a moved line must stay below everything it passes in. Several
     * factory classes are built more than once with different arguments and trailing integers, so
     * a class name alone does not tell which value a given call site yields.
     */
    init {
        navigatorProvider = qi.a_2.b(UiModule_ProvideNavigatorFactory(uiModule))
        // The error handler takes navigatorProvider, so the navigator must be built first.
        errorHandlerProvider = qi.a_2.b(UiModule_ProvideErrorHandlerFactory(uiModule, navigatorProvider))
        contextProvider = qi.a_2.b(ContextModule_ProvideContextFactory(contextModule, 0))
        sharedPreferencesProvider = qi.a_2.b(s(preferencesModule, 1))
        // Device info needs both the context and the shared preferences, so those two come first.
        // It later feeds the HTTP client and the playback controller.
        deviceInfoProvider = qi.a_2.b(
            NetworkModule_ProvideDeviceInfoFactory(networkModule, contextProvider, sharedPreferencesProvider)
        )
        // Local clock used only by app preferences. The player clock at playbackClockProvider is a
        // separate object built from the same clockSource.
        val clockFactory = CoreModule_ProvideClockFactory(clockSource, 0)
        appPreferencesProvider = qi.a_2.b(
            NetworkModule_ProvideAppPreferencesFactory(networkModule, sharedPreferencesProvider, clockFactory)
        )
        // The session is built on appPreferencesProvider, so everything in the auth chain below
        // depends on app preferences.
        sessionFactory = CoreModule_ProvideSessionFactory(clockSource, appPreferencesProvider, 0)
        // The chain runs session to auth account to API client. Each link takes the previous
        // factory, not a provider.
        authAccountFactory = AuthModule_ProvideAuthAccountFactory(authModule, sessionFactory, 0)
        apiClientFactory = AuthModule_ProvideApiClientFactory(authModule, authAccountFactory, 1)
        storageFactory = AuthModule_ProvideStorageFactory(authModule, contextProvider)
        // Credentials combine the API client chain with storage built on the context.
        credentialsManagerProvider = qi.a_2.b(
            AuthModule_ProvideCredentialsManagerFactory(authModule, apiClientFactory, storageFactory)
        )
        val authConfigFactory = AuthModule_ProvideAuthConfigFactory(authModule)
        authApiFactory = AuthModule_ProvideAuthApiFactory(authModule, authConfigFactory, 0)
        // The token store pairs the auth API, built from the auth config, with the shared session.
        // The token repository then adds storage on top.
        val tokenStoreFactory = AuthTokenStore_Factory(authApiFactory, sessionFactory, 0)
        val tokenRepositoryProvider = qi.a_2.b(
            AuthModule_ProvideTokenRepositoryFactory(authModule, tokenStoreFactory, storageFactory)
        )
        // The auth manager gathers the session, account, credentials, API client and token
        // repository. It is the last auth object, and the network, user and player layers reach it
        // from here.
        authManagerProvider = qi.a_2.b(
            AuthModule_ProvideAuthManagerFactory(
                authModule,
                sessionFactory,
                authAccountFactory,
                credentialsManagerProvider,
                apiClientFactory,
                tokenRepositoryProvider
            )
        )
        // The interceptor wraps authManagerProvider and goes into the HTTP client together with
        // device info. Services built on retrofitProvider therefore reach the auth manager through
        // this chain.
        authInterceptorProvider = qi.a_2.b(NetworkModule_ProvideAuthInterceptorFactory(networkModule, authManagerProvider))
        okHttpClientProvider = qi.a_2.b(
            NetworkModule_ProvideOkHttpClientFactory(networkModule, deviceInfoProvider, authInterceptorProvider)
        )
        callAdapterFactoryProvider = qi.a_2.b(NetworkModule_ProvideCallAdapterFactory(networkModule, 1))
        moshiProvider = qi.a_2.b(NetworkModule_ProvideMoshiFactory(networkModule))
        // This converter step uses the same class as apiClientFactory, with networkModule,
        // moshiProvider and 2. Only its destination, the fourth Retrofit input, tells its role.
        val converterFactoryProvider = qi.a_2.b(AuthModule_ProvideApiClientFactory(networkModule, moshiProvider, 2))
        retrofitProvider = qi.a_2.b(
            NetworkModule_ProvideRetrofitFactory(
                networkModule,
                okHttpClientProvider,
                callAdapterFactoryProvider,
                converterFactoryProvider
            )
        )
        // The profile service reuses the session factory class with networkModule,
        // retrofitProvider and 1.
        profileServiceProvider = qi.a_2.b(CoreModule_ProvideSessionFactory(networkModule, retrofitProvider, 1))
        catalogueServiceProvider = qi.a_2.b(NetworkModule_ProvideCatalogueServiceFactory(networkModule, retrofitProvider, 0))
        // The asset reader reads from the context with Moshi. The catalogue repository then
        // combines it with the remote catalogue service.
        val assetReaderProvider = qi.a_2.b(
            NetworkModule_ProvideAssetReaderFactory(networkModule, contextProvider, moshiProvider)
        )
        catalogueRepositoryProvider = qi.a_2.b(
            NetworkModule_ProvideCatalogueRepositoryFactory(networkModule, catalogueServiceProvider, assetReaderProvider)
        )
        // The content cache stacks on the catalogue repository, app preferences and Moshi. The
        // profile, favourites, playback, user and search layers all take it.
        contentCacheProvider = qi.a_2.b(
            NetworkModule_ProvideContentCacheFactory(
                networkModule,
                catalogueRepositoryProvider,
                appPreferencesProvider,
                moshiProvider
            )
        )
        profileRepositoryProvider = qi.a_2.b(
            NetworkModule_ProvideProfileRepositoryFactory(
                networkModule,
                profileServiceProvider,
                sharedPreferencesProvider,
                contentCacheProvider
            )
        )
        favouritesServiceProvider = qi.a_2.b(NetworkModule_ProvideFavouritesServiceFactory(networkModule, retrofitProvider, 0))
        favouritesRepositoryProvider = qi.a_2.b(
            NetworkModule_ProvideFavouritesRepositoryFactory(networkModule, favouritesServiceProvider, contentCacheProvider)
        )
        // Search and EPG services come from one factory class with integers 1 and 0. Both go into
        // the search repository below, and the EPG service also goes into the playback controller.
        searchServiceProvider = qi.a_2.b(NetworkModule_ProvideEpgServiceFactory(networkModule, retrofitProvider, 1))
        epgServiceProvider = qi.a_2.b(NetworkModule_ProvideEpgServiceFactory(networkModule, retrofitProvider, 0))
        // Built but never stored.
        qi.a_2.b(
            NetworkModule_ProvideSearchRepositoryFactory(
                networkModule,
                searchServiceProvider,
                epgServiceProvider,
                authManagerProvider,
                contentCacheProvider
            )
        )
        // Analytics is built from analyticsModule with integer 0, through the same helper that
        // builds sharedPreferencesProvider with 1.
        analyticsProvider = qi.a_2.b(s(analyticsModule, 0))
        playbackServiceProvider = qi.a_2.b(NetworkModule_ProvidePlaybackServiceFactory(networkModule, retrofitProvider, 0))
        streamSettingsProvider = qi.a_2.b(NetworkModule_ProvideStreamSettingsFactory(networkModule, 1))
        appConfigProvider = qi.a_2.b(NetworkModule_ProvideAppConfigFactory(networkModule))
        // The playback repository takes seven inputs: service, content cache, shared preferences,
        // Moshi, stream settings and app config. The playback manager below wraps it with the
        // context.
        playbackRepositoryProvider = qi.a_2.b(
            NetworkModule_ProvidePlaybackRepositoryFactory(
                networkModule,
                playbackServiceProvider,
                contentCacheProvider,
                sharedPreferencesProvider,
                moshiProvider,
                streamSettingsProvider,
                appConfigProvider
            )
        )
        // playbackManagerProvider is an input to nearly every screen view model factory built
        // later in init.
        playbackManagerProvider = qi.a_2.b(
            NetworkModule_ProvidePlaybackManagerFactory(networkModule, contextProvider, playbackRepositoryProvider)
        )
        // The user repository reads authInterceptorProvider rather than authManagerProvider,
        // alongside favourites, the content cache and app config.
        userRepositoryProvider = qi.a_2.b(
            NetworkModule_ProvideUserRepositoryFactory(
                networkModule,
                sharedPreferencesProvider,
                favouritesServiceProvider,
                contentCacheProvider,
                authInterceptorProvider,
                appConfigProvider
            )
        )
        settingsStoreProvider = qi.a_2.b(ContextModule_ProvideSettingsStoreFactory(contextModule, sharedPreferencesProvider, 0))
        hardwareCapabilitiesProvider = qi.a_2.b(HardwareModule_ProvideCapabilitiesFactory(hardwareModule))
        // Trailing 1 with a profile-service-first argument list. This instance is consumed only by
        // the playback controller and the player config.
        playbackHomeViewModelFactory = HomeViewModel_Factory(
            profileServiceProvider,
            sharedPreferencesProvider,
            appConfigProvider,
            playbackManagerProvider,
            contentCacheProvider,
            1
        )
        // The stream service and stream repository come first because both the playback controller
        // and the player config take streamRepositoryFactory.
        streamServiceProvider = qi.a_2.b(NetworkModule_ProvideStreamServiceFactory(networkModule, retrofitProvider, 1))
        streamRepositoryFactory = StreamRepository_Factory(contextProvider, streamServiceProvider, appConfigProvider, 0)
        coreContextFactory = NetworkModule_ProvideStreamServiceFactory(clockSource, contextProvider, 0)
        // This player clock provider reuses the call adapter factory class with clockSource and 0.
        // The playback controller and playerUserRepositoryFactory share it.
        val playbackClockProvider = qi.a_2.b(NetworkModule_ProvideCallAdapterFactory(clockSource, 0))
        // Takes fifteen inputs spanning auth, content, user, profile, streams, EPG, device info,
        // clock and playback. It is local and reaches screens only through playerConfigProvider.
        val playbackControllerFactory = PlaybackController_Factory(
            contextProvider,
            authManagerProvider,
            contentCacheProvider,
            userRepositoryProvider,
            profileRepositoryProvider,
            playbackHomeViewModelFactory,
            streamRepositoryFactory,
            epgServiceProvider,
            streamServiceProvider,
            deviceInfoProvider,
            coreContextFactory,
            appPreferencesProvider,
            playbackClockProvider,
            playbackRepositoryProvider,
            appConfigProvider
        )
        // Player-side helper that reuses the user repository factory class with auth, user
        // repository, core context, clock, preferences and app config.
        val playerUserRepositoryFactory = NetworkModule_ProvideUserRepositoryFactory(
            authManagerProvider,
            userRepositoryProvider,
            coreContextFactory,
            playbackClockProvider,
            sharedPreferencesProvider,
            appConfigProvider
        )
        val playerApiClientFactory = AuthModule_ProvideApiClientFactory(userRepositoryProvider, coreContextFactory)
        // The player config gathers the controller, the player home factory, both player helpers
        // and the stream repository. All of the player graph below depends on this one provider.
        playerConfigProvider = qi.a_2.b(
            PlayerModule_ProvidePlayerConfigFactory(
                appModule,
                playbackControllerFactory,
                playbackHomeViewModelFactory,
                playerUserRepositoryFactory,
                playerApiClientFactory,
                streamRepositoryFactory
            )
        )
        lifecycleFactory = PlayerModule_ProvideLifecycleFactory(appModule, playerConfigProvider)
        // The same session factory class as sessionFactory, here with appModule,
        // playerConfigProvider and 2, so it yields the player session and not the auth session.
        playerSessionFactory = CoreModule_ProvideSessionFactory(appModule, playerConfigProvider, 2)
        // Built but never stored.
        qi.a_2.b(
            HardwareModule_ProvideCapabilityCheckerFactory(
                hardwareModule,
                hardwareCapabilitiesProvider,
                lifecycleFactory,
                playerSessionFactory
            )
        )

        // Twelve per-player factories follow, each built from appModule and playerConfigProvider.
        // Some reuse network or auth factory classes with integers 1, 2 or 3, so match them by
        // variable name, not class name.
        val playerStateFactory = NetworkModule_ProvideFavouritesServiceFactory(appModule, playerConfigProvider, 1)
        val playerApiFactory = AuthModule_ProvideApiClientFactory(appModule, playerConfigProvider, 3)
        val eventBusFactory = PlayerModule_ProvideEventBusFactory(appModule, playerConfigProvider)
        val playbackServiceFactory = NetworkModule_ProvidePlaybackServiceFactory(appModule, playerConfigProvider, 1)
        val bannerFactory = BannerViewModel_Factory(appModule, playerConfigProvider)
        val controlsFactory = PlayerModule_ProvideControlsFactory(appModule, playerConfigProvider)
        val catalogueFactory = NetworkModule_ProvideCatalogueServiceFactory(appModule, playerConfigProvider, 1)
        val subtitlesFactory = PlayerModule_ProvideSubtitlesFactory(appModule, playerConfigProvider)
        val playerAuthApiFactory = AuthModule_ProvideAuthApiFactory(appModule, playerConfigProvider, 1)
        val queueFactory = PlayerModule_ProvideQueueFactory(appModule, playerConfigProvider, 1)
        val accountFactory = AuthModule_ProvideAuthAccountFactory(appModule, playerConfigProvider, 1)
        val streamFactory = NetworkModule_ProvideStreamServiceFactory(appModule, playerConfigProvider, 2)
        // The facade takes fourteen player factories after appModule. The controls, both view
        // models and the player search factory all take it.
        val playerFacadeFactory = PlayerModule_ProvidePlayerFacadeFactory(
            appModule,
            eventBusFactory,
            playbackServiceFactory,
            playerSessionFactory,
            bannerFactory,
            controlsFactory,
            catalogueFactory,
            playerApiFactory,
            subtitlesFactory,
            playerAuthApiFactory,
            playerStateFactory,
            queueFactory,
            lifecycleFactory,
            accountFactory,
            streamFactory
        )
        val trackSelectorFactory = PlayerModule_ProvideTrackSelectorFactory(appModule, playerConfigProvider)
        // The same stream repository class as streamRepositoryFactory, here with integer 1 and
        // player inputs: session, track selector and lifecycle.
        val playerStreamRepositoryFactory =
            StreamRepository_Factory(playerSessionFactory, trackSelectorFactory, lifecycleFactory, 1)
        val eventBusSwitchFactory = s(eventBusFactory, 2)
        // The token store class is reused with the playback service and track selector and integer
        // 1, unrelated to the auth token store above.
        val playerTokenStoreFactory = AuthTokenStore_Factory(playbackServiceFactory, trackSelectorFactory, 1)
        // Playback controls combine the facade, track selector, banner, controls, player stream
        // repository, event bus helper and player token store.
        val playbackControlsFactory = PlaybackControls_Factory(
            playerFacadeFactory,
            trackSelectorFactory,
            bannerFactory,
            controlsFactory,
            playerStreamRepositoryFactory,
            eventBusSwitchFactory,
            playerTokenStoreFactory
        )
        val nextUpFactory = PlayerModule_ProvideNextUpFactory(appModule, playerConfigProvider)
        // Player main factory built from appModule, next-up, banner and player auth API. It
        // differs from mainViewModelFactory, which MainActivity gets.
        val playerMainViewModelFactory = MainViewModel_Factory(appModule, nextUpFactory, bannerFactory, playerAuthApiFactory)
        val playerContextFactory = ContextModule_ProvideContextFactory(trackSelectorFactory, 1)
        // The integer 1 and the playerApiFactory input separate this from
        // playbackSettingsViewModelFactory, which uses 0 and the playback manager.
        val playerSettingsFactory = PlaybackSettingsViewModel_Factory(playerApiFactory, 1)
        // The player view model takes seven inputs: state, API, playback controls, facade, player
        // main, context and settings. It reaches fragments only through the assisted factory
        // below.
        val playerViewModelFactory = PlayerViewModel_Factory(
            playerStateFactory,
            playerApiFactory,
            playbackControlsFactory,
            playerFacadeFactory,
            playerMainViewModelFactory,
            playerContextFactory,
            playerSettingsFactory
        )
        // PlayerFragment, PlayerControlsFragment and PlayerOverlayFragment all read this one
        // holder, so they share one assisted factory.
        playerViewModelAssistedFactory = qi.c_2(PlayerViewModelAssistedFactory_Impl(playerViewModelFactory))

        val overlayFactory = PlayerModule_ProvideOverlayFactory(appModule, playerConfigProvider)
        val playerSettingsStoreFactory = ContextModule_ProvideSettingsStoreFactory(appModule, playerConfigProvider, 1)
        // The search view model class, built with integer 1 and overlay inputs, serves here as an
        // overlay dependency. The search screen uses its own instance built with 0.
        val playerSearchFactory = SearchViewModel_Factory(
            overlayFactory,
            playerFacadeFactory,
            playerContextFactory,
            subtitlesFactory,
            playerStateFactory,
            1
        )
        // Overlay variants of the track selector and banner. They are built from the account,
        // stream and overlay factories, not from appModule like the player ones above.
        val overlayTrackSelectorFactory = PlayerModule_ProvideTrackSelectorFactory(accountFactory, overlayFactory)
        val overlayBannerFactory = BannerViewModel_Factory(streamFactory, overlayFactory, 1)
        // The overlay view model takes twelve inputs and shares the facade, player main, context,
        // queue and playback service factories with the player view model. A change to those
        // affects both.
        val overlayViewModelFactory = OverlayViewModel_Factory(
            overlayFactory,
            nextUpFactory,
            playerAuthApiFactory,
            queueFactory,
            playbackServiceFactory,
            playerSettingsStoreFactory,
            playerFacadeFactory,
            playerMainViewModelFactory,
            playerContextFactory,
            playerSearchFactory,
            overlayTrackSelectorFactory,
            overlayBannerFactory
        )
        overlayViewModelAssistedFactory = qi.c_2(OverlayViewModelAssistedFactory_Impl(overlayViewModelFactory))

        // Main view model for MainActivity, built from playback repository, user repository,
        // playback manager and app config.
        mainViewModelFactory = MainViewModel_Factory(
            playbackRepositoryProvider,
            userRepositoryProvider,
            playbackManagerProvider,
            appConfigProvider
        )
        // The session view model is shared by BingeVideoPlayerActivity and AccountMenuFragment.
        sessionViewModelFactory = SessionViewModel_Factory(
            authManagerProvider,
            profileRepositoryProvider,
            userRepositoryProvider,
            settingsStoreProvider
        )
        aboutViewModelFactory = AboutViewModel_Factory(playbackManagerProvider)
        settingsViewModelFactory = CoreModule_ProvideClockFactory(playbackManagerProvider, 1)
        // The watch progress use case feeds the show, sport, schedule, collection and replays
        // factories.
        watchProgressUseCaseFactory = WatchProgressUseCase_Factory(playbackManagerProvider)
        showViewModelFactory = ShowViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            watchProgressUseCaseFactory,
            appConfigProvider,
            analyticsProvider,
            userRepositoryProvider
        )
        byLazySingle = OnboardingViewModel_Factory(
            analyticsProvider,
            playbackManagerProvider,
            authManagerProvider,
            userRepositoryProvider,
            appConfigProvider,
            1
        )
        // Local profile repository variant built from the auth API, auth manager, session and
        // Moshi. It feeds only the login factory.
        val profileRepositoryFactory = NetworkModule_ProvideProfileRepositoryFactory(
            authApiFactory,
            authManagerProvider,
            sessionFactory,
            moshiProvider
        )
        ProvideMainApi = LoginViewModel_Factory(
            profileRepositoryFactory,
            playbackManagerProvider,
            userRepositoryProvider,
            appConfigProvider
        )
        playbackSettingsViewModelFactory = PlaybackSettingsViewModel_Factory(playbackManagerProvider, 0)
        accountViewModelFactory = AccountViewModel_Factory(authManagerProvider, playbackManagerProvider, userRepositoryProvider)
        // HomeFragment's factory, with integer 0 and auth-first inputs including favourites.
        homeViewModelFactory = HomeViewModel_Factory(
            authManagerProvider,
            playbackManagerProvider,
            favouritesRepositoryProvider,
            appConfigProvider,
            userRepositoryProvider,
            0
        )
        parentalControlsViewModelFactory = ParentalControlsViewModel_Factory(
            authManagerProvider,
            playbackManagerProvider,
            userRepositoryProvider
        )
        // A three-step chain from clockSource: a store factory, then a profile switcher provider,
        // then a queue-class factory wrapping that provider for the profile select view model.
        val profileStoreFactory = NetworkModule_ProvideStreamSettingsFactory(clockSource, 0)
        profileSwitcherProvider = qi.a_2.b(ProfileSwitcherImpl_Factory(profileStoreFactory))
        val profileSwitcherFactory = PlayerModule_ProvideQueueFactory(clockSource, profileSwitcherProvider, 0)
        // Profile select takes nine inputs, more than any other screen factory, including the
        // catalogue and favourites repositories.
        profileSelectViewModelFactory = ProfileSelectViewModel_Factory(
            profileSwitcherFactory,
            authManagerProvider,
            playbackManagerProvider,
            contentCacheProvider,
            catalogueRepositoryProvider,
            favouritesRepositoryProvider,
            userRepositoryProvider,
            appConfigProvider,
            analyticsProvider
        )
        profileSettingsViewModelFactory = ProfileSettingsViewModel_Factory(
            authManagerProvider,
            playbackManagerProvider,
            userRepositoryProvider
        )
        sportViewModelFactory = SportViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            watchProgressUseCaseFactory,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        scheduleViewModelFactory = ScheduleViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            watchProgressUseCaseFactory,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        collectionViewModelFactory = PlayerViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            watchProgressUseCaseFactory,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        // Integer 0 and playback-first arguments separate this from byLazySingle. Only
        // OnboardingFragment receives it.
        onboardingViewModelFactory = OnboardingViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            appConfigProvider,
            analyticsProvider,
            userRepositoryProvider,
            0
        )
        searchViewModelFactory = SearchViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider,
            0
        )
        favouritesViewModelFactory = FavouritesViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        replaysViewModelFactory = ReplaysViewModel_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            watchProgressUseCaseFactory,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        // Local highlights use case used only by liveViewModelFactory.
        val highlightsUseCaseFactory = HighlightsUseCase_Factory(
            playbackManagerProvider,
            profileRepositoryProvider,
            appConfigProvider,
            analyticsProvider
        )
        liveViewModelFactory = LiveViewModel_Factory(
            highlightsUseCaseFactory,
            profileRepositoryProvider,
            playbackManagerProvider,
            appConfigProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        // Banner factory with integer 0 from profile repository and app config.
        // AccountMenuFragment gets it as its second factory.
        bannerViewModelFactory = BannerViewModel_Factory(profileRepositoryProvider, appConfigProvider, 0)
    }

    /**
     * Each call builds a new ViewModelFactory around the shared settingsViewModelFactory field.
     * SettingsMenuFragment wraps the same field.
     */
    override fun inject(fragment: SettingsFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.navigator = navigatorProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(settingsViewModelFactory))
    }

    /**
     * The login factory is shared with LoginCodeFragment and StartFragment. DispatcherProvider is
     * constructed fresh on every call, not taken from the graph.
     */
    override fun inject(fragment: LoginFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.authManager = authManagerProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(ProvideMainApi))
        fragment.errorHandler = errorHandlerProvider.get()
        fragment.appPreferences = appPreferencesProvider.get()
        fragment.dispatchers = DispatcherProvider()
    }

    /**
     * The application object receives only analytics.
     */
    override fun inject(app: App) {
        app.analytics = analyticsProvider.get()
    }

    /**
     * Besides the view model factory, the activity receives the auth manager and the interceptor,
     * the same instances the HTTP client and user repository hold.
     */
    override fun inject(activity: MainActivity) {
        activity.analytics = analyticsProvider.get()
        activity.authManager = authManagerProvider.get()
        activity.authInterceptor = authInterceptorProvider.get()
        activity.navigator = navigatorProvider.get()
        activity.viewModelFactory = ViewModelFactory(qi.a_2.a(mainViewModelFactory))
    }

    /**
     * Uses ActivityViewModelFactory instead of ViewModelFactory, wrapping the session factory that
     * AccountMenuFragment also gets.
     */
    override fun inject(activity: BingeVideoPlayerActivity) {
        activity.viewModelFactory = ActivityViewModelFactory(qi.a_2.a(sessionViewModelFactory))
    }

    override fun inject(fragment: ScheduleFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(scheduleViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: PlaybackSettingsFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(playbackSettingsViewModelFactory))
    }

    override fun inject(fragment: SettingsMenuFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(settingsViewModelFactory))
    }

    override fun inject(fragment: AccountFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(accountViewModelFactory))
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: HomeFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(homeViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    /**
     * Gets no view model factory. It receives the raw app preferences, device info and shared
     * preferences instead.
     */
    override fun inject(fragment: DebugFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.appPreferences = appPreferencesProvider.get()
        fragment.navigator = navigatorProvider.get()
        fragment.deviceInfo = deviceInfoProvider.get()
        fragment.sharedPreferences = sharedPreferencesProvider.get()
    }

    /**
     * Same login factory as LoginFragment, and also a new DispatcherProvider per call, but no app
     * preferences.
     */
    override fun inject(fragment: LoginCodeFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.authManager = authManagerProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(ProvideMainApi))
        fragment.errorHandler = errorHandlerProvider.get()
        fragment.dispatchers = DispatcherProvider()
    }

    /**
     * Dispatchers come from the object playerConfigProvider returns, so this fragment shares the
     * player config's dispatchers rather than a fresh DispatcherProvider like the login screens.
     */
    override fun inject(fragment: PlayerFragment) {
        val playerConfig = playerConfigProvider.get()
        val dispatchers = playerConfig.dispatchers
        b0.k_2.g(dispatchers)
        fragment.dispatchers = dispatchers
        // Kotlin's as throws ClassCastException at runtime if the held value is not a
        // PlayerViewModelAssistedFactory, since the field is star-projected.
        fragment.playerViewModelFactory = playerViewModelAssistedFactory.c as PlayerViewModelAssistedFactory
    }

    override fun inject(fragment: ParentalControlsFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(parentalControlsViewModelFactory))
        // Fetched but not used.
        val preferences = sharedPreferencesProvider.get()
    }

    /**
     * Gets two factories: byLazySingle for onboarding and the shared login factory, the same one
     * LoginFragment and LoginCodeFragment wrap.
     */
    override fun inject(fragment: StartFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.navigator = navigatorProvider.get()
        fragment.onboardingViewModelFactory = ViewModelFactory(qi.a_2.a(byLazySingle))
        fragment.loginViewModelFactory = ViewModelFactory(qi.a_2.a(ProvideMainApi))
    }

    /**
     * Gets only analytics, with no view model factory.
     */
    override fun inject(fragment: WelcomeFragment) {
        fragment.analytics = analyticsProvider.get()
    }

    override fun inject(fragment: LiveFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(liveViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: AboutFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(aboutViewModelFactory))
    }

    /**
     * The collection factory here is the PlayerViewModel_Factory instance built from content
     * inputs, not the player view model.
     */
    override fun inject(fragment: CollectionFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(collectionViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: ShowFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(showViewModelFactory))
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: SportFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(sportViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: ProfileSettingsFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(profileSettingsViewModelFactory))
    }

    override fun inject(fragment: SearchFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(searchViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: FavouritesFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(favouritesViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    override fun inject(fragment: ReplaysFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(replaysViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    /**
     * The profile switcher is read from its provider and passed to b0.k_2.g before the fragment
     * field is set, as PlayerFragment does with its dispatchers.
     */
    override fun inject(fragment: ProfileSelectFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(profileSelectViewModelFactory))
        fragment.navigator = navigatorProvider.get()
        val profileSwitcher = profileSwitcherProvider.get()
        b0.k_2.g(profileSwitcher)
        fragment.profileSwitcher = profileSwitcher
    }

    /**
     * Gets only the shared player assisted factory, cast the same way as in PlayerFragment.
     */
    override fun inject(fragment: PlayerControlsFragment) {
        fragment.playerViewModelFactory = playerViewModelAssistedFactory.c as PlayerViewModelAssistedFactory
    }

    override fun inject(fragment: OnboardingFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(onboardingViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    /**
     * Gets two wrapped factories: the session factory shared with BingeVideoPlayerActivity, and
     * the banner factory.
     */
    override fun inject(fragment: AccountMenuFragment) {
        fragment.analytics = analyticsProvider.get()
        fragment.viewModelFactory = ViewModelFactory(qi.a_2.a(sessionViewModelFactory))
        fragment.bannerViewModelFactory = ViewModelFactory(qi.a_2.a(bannerViewModelFactory))
        fragment.errorHandler = errorHandlerProvider.get()
    }

    /**
     * Gets both assisted holders, each cast to its interface type. A wrong type surfaces here as
     * ClassCastException, not at compile time.
     */
    override fun inject(fragment: PlayerOverlayFragment) {
        fragment.overlayViewModelFactory = overlayViewModelAssistedFactory.c as OverlayViewModelAssistedFactory
        fragment.playerViewModelFactory = playerViewModelAssistedFactory.c as PlayerViewModelAssistedFactory
    }
}
