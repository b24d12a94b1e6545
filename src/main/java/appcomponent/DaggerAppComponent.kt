/*
 * Builds the app's whole dependency graph by hand in Dagger's generated style, then fills the App,
 * the activities and the screens from it. The providers are fields created in declaration order,
 * each holding its dependencies' providers, so an object is built only on its first get() and,
 * where DoubleCheck wraps it, reused after that. The chain runs from preferences and environment
 * through Auth0 and the session, then the auth interceptor and HTTP client, the single Retrofit
 * and its API services, and on into repositories and view model factories. The inject methods run
 * after construction and only read providers, so screens can be injected in any order, except the
 * multi-view child, which needs its parent first.
 */
package appcomponent

import about.AboutFragment
import about.ClosedCaptionsFragment
import about.HelpAndSupportFragment
import about.HelpSupportFaqFragment
import about.MyAccountFragment
import about.MyBingeFragment
import about.SettingsFragment
import analytics.AnalyticsManager
import app.core.BaseLayoutFragment
import app.dev.DevFragment
import app.profile.ProfileFragment
import app.clock.ClockSource
import app.di.CoreModule
import app.di2.AppContextHolder as ContextHolderModule
import app.di2.AppModule as AppInitModule
import app.di3.AppModule
import app.di5.AppComponent
import app.di5.ComponentModule
import app.injection.AppContextHolder
import application.ApplicationHolder as AppInstanceModule
import au.com.velsarex.adobeanalytics.ares.AresAdobeAnalyticsManagerImpl
import app.auth2.DeviceFlowFragment
import app.landing.LandingPageFragment
import app.navigation.MainNavigator
import app.splash.SplashFragment
import au.com.velsarex.ares.tv.App
import au.com.velsarex.cast.CastManager
import castmedia.CustomDataBuilder
import castmedia.MediaMessageInterceptor
import au.com.velsarex.ares.tv.main.MainActivity
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import ui.util.SpanUtils
import androidx.lifecycle.ViewModel
import app.kids.KidsViewModel
import app.movie.MovieViewModel
import home.HomeViewModel
import playback4.WatchlistViewModel
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import apiclient.ApiClientFactory
import app.auth.AuthInterceptor
import app.auth2.DeviceFlowViewModel
import app.auth3.AuthSessionManager
import app.config.DeviceConfigLoader
import app.config.MetadataStore
import app.di.ApiServiceFactory
import app.di.Auth0CredentialsFactory
import app.di.AuthRepositoryFactory
import app.di.SessionFactory
import app.di.StorageFactory
import app.di.TokenServiceFactory
import app.di3.AuthInterceptorFactory
import app.di3.ContentServiceFactory
import app.di3.ContextStorageFactory
import app.di3.EnvironmentConfigFactory
import app.di3.HttpClientFactory
import app.di3.MetadataRepositoryFactory
import app.di3.MetadataServiceFactory
import app.di3.MoshiFactory
import app.di3.MoshiStorageFactory
import app.di3.PlayerServiceFactory
import app.di3.ProfileServiceFactory
import app.di3.RepositoryFactory
import app.di3.ResourcesRepositoryFactory
import app.di3.RetrofitFactory
import app.di3.SettingsStoreFactory
import app.di3.UserRepositoryFactory
import app.di4.PlaybackComponentFactory
import app.di5.Auth0ConfigProvider
import app.di5.NavigatorProvider
import app.environment.EnvironmentPrefs
import app.flags.SwitchableFlagProvider
import app.login.DeviceTokenPoller
import app.network.NetworkSettings
import app.network.api.AuthApi
import app.network.api.ConfigApi
import app.network.api.HomeApi
import app.network.api.MetadataApi
import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import app.playback.AppDataStore
import app.playback.HomeRepository
import app.playback.MetadataRepository
import app.playback.ProfileManager
import app.playback.ProfileRepository
import app.ui.home.HomeCarouselViewModel
import app.ui2.ViewModelFactory
import app.util.DateHelper
import auth2.Auth0Credentials
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.Storage
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import json.moshi.MoshiConverterFactory
import modules.NavigatorModule
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import rx.SchedulerProvider
import tv.tiles.SearchEntryViewModel
import update.AppUpdateNavigator
import update.AppUpdateRepository
import androidx.lifecycle.SavedStateHandle
import app.di5.ServiceProvider
import app.flags.MetadataPluginFlags
import app.flags.PluginFlags
import app.playback.NextVideoRepository
import app.playback2.RelatedContentRepository
import app.layout.MultiViewController
import app.network.api.CdnService
import app.network.api.PlaybackApi
import app.playback.AdContentRepository
import app.playback.BingePlaybackController
import app.playback.model.DeviceInfo
import app.player.state.PlayerUiController
import app.player.state.PlayerUiStateHolder
import app.player.state.VideoQualityController
import app.playback2.UiEventAnalytics
import player.multiview.PlayerViewModel
import player.multiview.PlayerViewModelFactory
import java.time.Clock

/**
 * App's object graph, written out as Dagger would generate it from the modules App hands in: each
 * binding is a provider built once here, singletons held by DoubleCheck, and each inject call
 * fills the fields it names.
 */
@Suppress("UNUSED_PARAMETER")
class DaggerAppComponent(
    appInitModule: AppInitModule,
    appModule: AppModule,
    appContextHolder: AppContextHolder,
    contextHolderModule: ContextHolderModule,
    clockSource: ClockSource,
    coreModule: CoreModule,
    spanUtils: SpanUtils,
    componentModule: ComponentModule,
    appInstanceModule: AppInstanceModule
) : AppComponent {

    /**
     * The manager is built on its first get() and handed, as the same instance, to the App, to
     * every screen through injectScreen and to the view models that take it.
     */
    private val analyticsManagerProvider: Provider<AnalyticsManager> =
        DoubleCheck.provider(Factory<AnalyticsManager> { AresAdobeAnalyticsManagerImpl(appModule.application) })

    // The app's own factories (app/di, app/di3, app/di4, app/di5), one binding each; the app's
    // singletons are held by DoubleCheck. The services are created on the one Retrofit, whose
    // calls carry full addresses from the metadata (its hosts: the environment's server setting,
    // EnvironmentPrefs.serverUrl, where one is saved).
    private val contextProvider: Provider<Context> = Factory<Context> { appModule.application }
    /**
     * Properties are initialised top to bottom, so a provider passed straight into a factory, as
     * this one is, must be declared above that factory; only reads inside Factory lambdas or
     * methods may point further down, as navigatorProvider's do.
     */
    private val preferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(Factory { PreferenceManager.getDefaultSharedPreferences(appModule.application) })
    /**
     * One SchedulerProvider serves the app, passed to the repositories and to every view model
     * below.
     */
    private val schedulersProvider: Provider<SchedulerProvider> = DoubleCheck.provider(Factory { SchedulerProvider() })
    /**
     * The environment reads the preferences singleton; the SwitchableFlagProvider built here is a
     * separate instance from the one pluginFlagsProvider creates.
     */
    private val environmentProvider: Provider<EnvironmentPrefs> =
        DoubleCheck.provider(EnvironmentConfigFactory(appModule, preferencesProvider, SwitchableFlagProvider(appModule)))
    /**
     * This one Moshi is shared by the converter, the token repository, the metadata and resource
     * stores and the device token poller.
     */
    private val moshiProvider: Provider<Moshi> = DoubleCheck.provider(MoshiFactory(appModule))

    /**
     * The Auth0 credentials are built from the environment, so they follow the environment that
     * the preferences hold at their first get(); after that the singleton keeps them.
     */
    private val auth0CredentialsProvider: Provider<Auth0Credentials> =
        DoubleCheck.provider(Auth0ConfigProvider(appModule, environmentProvider, 0)).typed()
    private val auth0Provider: Provider<Auth0> =
        DoubleCheck.provider(Auth0CredentialsFactory(coreModule, auth0CredentialsProvider, 0)).typed()
    /**
     * This factory is used without DoubleCheck, so the graph caches nothing it yields; the auth
     * repository and the session each receive it.
     */
    private val apiClientFactory = ApiClientFactory(coreModule, auth0Provider)
    private val storageFactory = StorageFactory(coreModule, contextProvider)
    /** The token service's calls go out on a client of their own: the app's client signs its calls with them. */
    private val tokenServiceClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(Factory { OkHttpClient() })
    /**
     * The session is assembled from Auth0, an auth repository over the API client and storage, and
     * a token service whose repository uses tokenServiceClientProvider; none of it is built until
     * something first asks for the session.
     */
    private val sessionProvider: Provider<AuthSessionManager> = DoubleCheck.provider(
        SessionFactory(
            coreModule,
            auth0CredentialsProvider,
            auth0Provider,
            AuthRepositoryFactory(coreModule, apiClientFactory, storageFactory).typed(),
            apiClientFactory.typed(),
            TokenServiceFactory(
                coreModule,
                session.TokenRepositoryFactory(coreModule, auth0CredentialsProvider, tokenServiceClientProvider, moshiProvider),
                storageFactory.typed<Storage>()
            ).typed()
        )
    ).typed()
    /**
     * The interceptor sits on the session, and the main HTTP client sits on the interceptor; the
     * token repository is handed only the plain client, not this chain, so the two cannot depend
     * on each other.
     */
    private val authInterceptorProvider: Provider<AuthInterceptor> =
        DoubleCheck.provider(AuthInterceptorFactory(appModule, sessionProvider))
    /**
     * The network settings come from the context and the preferences; the same singleton provider
     * goes to the HTTP client's factory, the playback controller and the dev screen.
     */
    private val networkSettingsProvider: Provider<NetworkSettings> =
        DoubleCheck.provider(SettingsStoreFactory(appModule, contextProvider, preferencesProvider)).typed()
    private val httpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(HttpClientFactory(appModule, networkSettingsProvider, authInterceptorProvider))
    /**
     * Through this call adapter, every Rx call of the services below subscribes on Schedulers.io()
     * by default, and bodies are parsed with the shared Moshi.
     */
    private val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(
        RetrofitFactory(
            appModule,
            httpClientProvider,
            Factory { RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()) },
            Factory { MoshiConverterFactory(moshiProvider.get(), true, false, false) }
        )
    )

    /**
     * Each API interface is a singleton created on the one Retrofit, so all of them share the HTTP
     * client, the interceptor and the converter.
     */
    private val authApiProvider: Provider<AuthApi> = DoubleCheck.provider(ApiServiceFactory(appModule, retrofitProvider, 0)).typed()
    private val metadataApiProvider: Provider<MetadataApi> =
        DoubleCheck.provider(PlayerServiceFactory(appModule, retrofitProvider, 0)).typed()
    private val configApiProvider: Provider<ConfigApi> =
        DoubleCheck.provider(ContentServiceFactory(appModule, retrofitProvider, 0)).typed()
    private val profileApiProvider: Provider<ProfileApi> =
        DoubleCheck.provider(ProfileServiceFactory(appModule, retrofitProvider, 0)).typed()
    private val homeApiProvider: Provider<HomeApi> = DoubleCheck.provider(Auth0ConfigProvider(appModule, retrofitProvider, 1)).typed()

    private val metadataStoreProvider: Provider<MetadataStore> =
        DoubleCheck.provider(MoshiStorageFactory(appModule, contextProvider, moshiProvider)).typed()
    /**
     * The metadata repository combines the metadata API with the store built from the context and
     * Moshi.
     */
    private val metadataRepositoryProvider: Provider<MetadataRepository> =
        DoubleCheck.provider(MetadataRepositoryFactory(appModule, metadataApiProvider, metadataStoreProvider))
    /**
     * MetadataConfig sits on the repository, the environment and Moshi, and most bindings below
     * read it, so it lies beneath much of the graph.
     */
    private val metadataConfigProvider: Provider<MetadataConfig> =
        DoubleCheck.provider(MetadataServiceFactory(appModule, metadataRepositoryProvider, environmentProvider, moshiProvider))
    private val profileRepositoryProvider: Provider<ProfileRepository> =
        DoubleCheck.provider(RepositoryFactory(appModule, profileApiProvider, metadataConfigProvider))
    /**
     * DateHelper is created inside a Factory, so the data store's factory gets a new helper on
     * every get() of that provider.
     */
    private val appDataStoreProvider: Provider<AppDataStore> = DoubleCheck.provider(
        ResourcesRepositoryFactory(
            appModule, configApiProvider, metadataConfigProvider, preferencesProvider, moshiProvider,
            Factory { DateHelper() }, schedulersProvider
        )
    )
    /**
     * The device config reads the context and the app data store, and nearly every view model
     * factory below takes it.
     */
    private val deviceConfigProvider: Provider<DeviceConfigLoader> =
        DoubleCheck.provider(ContextStorageFactory(appModule, contextProvider, appDataStoreProvider))
    /**
     * The profile manager is given the auth interceptor as well as the profile API, so it shares
     * one interceptor instance with the main HTTP client.
     */
    private val profileManagerProvider: Provider<ProfileManager> = DoubleCheck.provider(
        UserRepositoryFactory(
            appModule, preferencesProvider, profileApiProvider, metadataConfigProvider, authInterceptorProvider, schedulersProvider
        )
    ).typed()
    /**
     * The home repository is built with direct constructor calls, so each of its three providers
     * is resolved at the repository's first get().
     */
    private val homeRepositoryProvider: Provider<HomeRepository> = DoubleCheck.provider(
        Factory { HomeRepository(homeApiProvider.get(), preferencesProvider.get(), metadataConfigProvider.get()) }
    )
    /**
     * Nothing is cached here: each get() builds a new poller, so each DeviceFlowViewModel polls
     * with its own. Its Moshi is the one SearchResultFunction uses to parse token error bodies.
     */
    private val deviceTokenPollerProvider: Provider<DeviceTokenPoller> =
        Factory { DeviceTokenPoller(authApiProvider.get(), auth0CredentialsProvider.get(), moshiProvider.get()) }

    // The screens' view models, each built by its factory when the screen asks for it.
    private val contentViewModelFactory = ViewModelFactory(
        PlaybackComponentFactory(
            Factory { AppUpdateRepository(appModule.application) }, sessionProvider, deviceConfigProvider,
            metadataConfigProvider, metadataRepositoryProvider, profileRepositoryProvider, profileManagerProvider,
            schedulersProvider, analyticsManagerProvider
        ).typed<app.di4.ContentViewModel>()
    )
    /**
     * One factory instance is shared by DeviceFlowFragment and LandingPageFragment, and its lambda
     * fetches the poller and the other dependencies whenever it runs.
     */
    private val deviceFlowViewModelFactory = ViewModelFactory(Factory {
        DeviceFlowViewModel(deviceTokenPollerProvider.get(), deviceConfigProvider.get(), profileManagerProvider.get(), schedulersProvider.get())
    })
    private val configViewModelFactory = ViewModelFactory(Factory {
        // This is app.profile.config's ProfileViewModel, a different class from those built for
        // the landing page and for ProfileFragment; MainActivity receives its factory.
        app.profile.config.ProfileViewModel(
            appDataStoreProvider.get(), profileManagerProvider.get(), deviceConfigProvider.get(), schedulersProvider.get()
        )
    })
    private val landingViewModelFactory = ViewModelFactory(Factory {
        app.profiles.ProfileViewModel(
            analyticsManagerProvider.get(), deviceConfigProvider.get(), sessionProvider.get(), profileManagerProvider.get(),
            schedulersProvider.get()
        )
    })
    /**
     * Unscoped, so every page view model built by pageViewModelFactory gets its own
     * HomeCarouselViewModel.
     */
    private val navigationViewModelProvider: Provider<HomeCarouselViewModel> = Factory { HomeCarouselViewModel(deviceConfigProvider.get()) }

    // The player: the playback controller that asks the server for a video's stream and takes its
    // player events, the player's flags from the metadata's features, and the player screen's view model.
    private val playbackApiProvider: Provider<PlaybackApi> = DoubleCheck.provider(ServiceProvider(appModule, retrofitProvider, 1)).typed()
    /**
     * There is one playback controller for the app: the player screen's view models and
     * PlaybackFragment receive the same instance.
     */
    private val playbackControllerProvider: Provider<BingePlaybackController> = DoubleCheck.provider(Factory {
        // The next-video and ad repositories and the CDN service are created here and bound
        // nowhere else in this graph; DeviceInfo comes from a cast of a ServiceProvider get(),
        // which throws ClassCastException if that yields another type.
        BingePlaybackController(
            appModule.application, sessionProvider.get(), metadataConfigProvider.get(), profileManagerProvider.get(),
            homeRepositoryProvider.get(), NextVideoRepository(homeApiProvider.get()),
            AdContentRepository(appModule.application, playbackApiProvider.get(), schedulersProvider.get()),
            retrofitProvider.get().create(CdnService::class.java), playbackApiProvider.get(), networkSettingsProvider.get(),
            ServiceProvider(appModule, contextProvider, 0).get() as DeviceInfo, environmentProvider.get(), Clock.systemDefaultZone(),
            appDataStoreProvider.get(), schedulersProvider.get()
        )
    })
    // Casting: the one cast manager follows the sessions; the player screen hands it the content and shows its controls.
    private val castManagerProvider: Provider<CastManager> = DoubleCheck.provider(Factory {
        // A new CustomDataBuilder and MediaMessageInterceptor are built here only for this
        // singleton.
        CastManager(appModule.application, CustomDataBuilder(), MediaMessageInterceptor(appModule.application))
    })
    /**
     * Unscoped: each get() builds a new MetadataPluginFlags over the singleton metadata config,
     * together with a new SwitchableFlagProvider's result.
     */
    private val pluginFlagsProvider: Provider<PluginFlags> = Factory { MetadataPluginFlags(metadataConfigProvider.get(), SwitchableFlagProvider(appModule).get()) }

    /**
     * Stores a factory, not a view model; PlayerViewModel and its controllers are built only when
     * the fragment calls create with its SavedStateHandle.
     */
    override fun inject(fragment: player.multiview.VideoPlayerFragment) {
        // This is the same SchedulerProvider singleton the view models use.
        fragment.schedulers = schedulersProvider.get()
        fragment.videoPlayerVMFactory = object : PlayerViewModelFactory {
            // One UiEventAnalytics per created view model is shared by the UI controller, the
            // inner player view model, the quality controller and PlayerTracker, so their events
            // go to one tracker. pluginFlagsProvider is read twice, so the UI controller and the
            // outer view model get separate flag objects.
            override fun create(savedStateHandle: SavedStateHandle) = UiEventAnalytics(analyticsManagerProvider.get()).let { tracker ->
                PlayerViewModel(
                    savedStateHandle, null, null,
                    PlayerUiController(
                        pluginFlagsProvider.get(), tracker, RelatedContentRepository(homeApiProvider.get(), schedulersProvider.get()), null, app.player.state.PlayerViewModel(profileManagerProvider.get(), tracker, null),
                        PlayerUiStateHolder(null), VideoQualityController(null, tracker)
                    ),
                    pluginFlagsProvider.get(), playbackControllerProvider.get(), PlayerTracker(tracker),
                    MultiViewController(MetadataMultiViewAssets(metadataConfigProvider.get()))
                )
            }
        }
    }

    /**
     * PlaybackFragment receives the same playback controller and cast manager singletons as every
     * other user.
     */
    override fun inject(fragment: playback3.PlaybackFragment) {
        fragment.playbackController = playbackControllerProvider.get()
        fragment.castManager = castManagerProvider.get()
    }

    /**
     * The fragment must be attached under a VideoPlayerFragment that has already been injected;
     * another parent, or none, makes the cast throw.
     */
    override fun inject(fragment: tortazo.TortaZoFragment) {
        // The multi-view shares its player screen's view model, which the same factory builds.
        fragment.viewModelFactory = (fragment.parentFragment as player.multiview.VideoPlayerFragment).videoPlayerVMFactory
    }

    /**
     * Only the analytics manager is injected into the App; the other singletons are built only
     * when first requested.
     */
    override fun injectApp(app: App) {
        app.aresAdobeAnalyticsManager = analyticsManagerProvider.get()
    }

    /**
     * Each inject call builds a new ViewModelFactory for this screen, unlike the shared factories
     * held in fields.
     */
    override fun inject(fragment: MyBingeFragment) {
        injectScreen(fragment)
        fragment.myAresVMFactory = ViewModelFactory(Factory {
            about.CarouselViewModel(sessionProvider.get(), deviceConfigProvider.get(), profileManagerProvider.get())
        })
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: SettingsFragment) {
        injectScreen(fragment)
        // The settings, closed captions and MyBinge view models take the same three singletons:
        // the session, the device config and the profile manager.
        fragment.viewModelFactory = ViewModelFactory(Factory {
            about.SettingsViewModel(sessionProvider.get(), deviceConfigProvider.get(), profileManagerProvider.get())
        })
    }

    override fun inject(fragment: ClosedCaptionsFragment) {
        injectScreen(fragment)
        fragment.viewModelFactory = ViewModelFactory(Factory {
            app.menu2.ClosedCaptionsViewModel(sessionProvider.get(), deviceConfigProvider.get(), profileManagerProvider.get())
        })
    }

    override fun inject(fragment: HelpAndSupportFragment) {
        injectScreen(fragment)
        // The help and FAQ screens each get their own factory, but both build
        // HelpAndSupportViewModel over the shared device config.
        fragment.helpSupportVMFactory = ViewModelFactory(Factory { about.HelpAndSupportViewModel(deviceConfigProvider.get()) })
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: HelpSupportFaqFragment) {
        injectScreen(fragment)
        fragment.helpSupportVMFactory = ViewModelFactory(Factory { about.HelpAndSupportViewModel(deviceConfigProvider.get()) })
    }

    override fun inject(fragment: MyAccountFragment) {
        injectScreen(fragment)
        fragment.myAccountVMFactory = ViewModelFactory(Factory { about.MyAccountViewModel(deviceConfigProvider.get()) })
    }

    override fun inject(fragment: AboutFragment) {
        injectScreen(fragment)
        fragment.aboutVMFactory = ViewModelFactory(Factory { about.ConfigViewModel(deviceConfigProvider.get()) })
    }

    override fun inject(fragment: DevFragment) {
        injectScreen(fragment)
        fragment.environmentConfig = environmentProvider.get()
        fragment.navigator = navigatorProvider.get()
        // The field named analytics takes the NetworkSettings singleton, whose provider also went
        // to the main HTTP client's factory.
        fragment.analytics = networkSettingsProvider.get()
        fragment.preferences = preferencesProvider.get()
    }

    override fun inject(fragment: ProfileFragment) {
        injectScreen(fragment)
        fragment.profileVMFactory = ViewModelFactory(Factory {
            // This ProfileViewModel also reads the profile repository, which sits on the profile
            // API and the metadata config.
            app.profile.ProfileViewModel(
                sessionProvider.get(), deviceConfigProvider.get(), profileRepositoryProvider.get(), schedulersProvider.get(),
                profileManagerProvider.get()
            )
        })
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: home.HomeFragment) {
        injectScreen(fragment)
        // The constructor reference must take the seven dependencies in exactly the order that
        // pageViewModelFactory's function type lists them; the same holds for Movie, Kids and
        // Watchlist.
        fragment.homeVMFactory = pageViewModelFactory(::HomeViewModel)
        fragment.navigator = navigatorProvider.get()
    }

    /** A browse page's view model: the page on its nav bar, search entry and content, for the current profile. */
    private fun <T : ViewModel> pageViewModelFactory(
        create: (AnalyticsManager, HomeCarouselViewModel, SearchEntryViewModel, HomeRepository, ProfileManager, SchedulerProvider,
                 DeviceConfigLoader) -> T
    ) = ViewModelFactory(Factory {
        // This runs on each view model creation and builds a new SearchEntryViewModel and
        // HomeCarouselViewModel, while the other five dependencies are singletons.
        create(
            analyticsManagerProvider.get(), navigationViewModelProvider.get(), SearchEntryViewModel(), homeRepositoryProvider.get(),
            profileManagerProvider.get(), schedulersProvider.get(), deviceConfigProvider.get()
        )
    })

    /** The members every screen takes from the graph: its analytics manager. */
    private fun injectScreen(fragment: BaseLayoutFragment) {
        // Every fragment inject except the player, playback and multi-view ones calls this, so
        // each screen's analytics field holds the shared manager.
        fragment.adobeAnalyticsManager = analyticsManagerProvider.get()
    }

    /** One navigator for the app: MainActivity sets it up, and the screens it shows route through it. */
    private val navigatorProvider: Provider<MainNavigator> =
        DoubleCheck.provider(NavigatorProvider(NavigatorModule(), Factory { MainNavigator() })).typed()

    override fun inject(activity: MainActivity) {
        // MainActivity gets the same configViewModelFactory instance on every injection.
        activity.configViewModelFactory = configViewModelFactory
        // The activity holds the very interceptor and session instances that the HTTP client and
        // the screens use.
        activity.authInterceptor = authInterceptorProvider.get()
        activity.authProvider = sessionProvider.get()
        activity.navigator = navigatorProvider.get()
    }

    /**
     * A new ViewModelFactory is made on each injection, and its PlayerViewModel takes only
     * UpNextOptions over the profile manager.
     */
    override fun injectBingeVideoPlayerActivity(activity: au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity) {
        activity.viewModelFactory = ViewModelFactory(Factory {
            playerstate.PlayerViewModel(playerstate.PlayerViewModel.UpNextOptions(profileManagerProvider.get()))
        })
    }

    /**
     * The splash screen uses the shared content view model factory built over
     * PlaybackComponentFactory, and a new AppUpdateNavigator is made on each injection.
     */
    override fun inject(fragment: SplashFragment) {
        injectScreen(fragment)
        fragment.splashVMFactory = contentViewModelFactory
        fragment.navigator = navigatorProvider.get()
        fragment.appUpdateNavigator = AppUpdateNavigator()
    }

    override fun inject(fragment: DeviceFlowFragment) {
        injectScreen(fragment)
        fragment.environmentConfig = environmentProvider.get()
        // The field named deviceFlowRepository receives the session singleton, and screenTracker
        // the same analytics manager that injectScreen has just set.
        fragment.deviceFlowRepository = sessionProvider.get()
        fragment.deviceFlowVMFactory = deviceFlowViewModelFactory
        fragment.screenTracker = analyticsManagerProvider.get()
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: LandingPageFragment) {
        injectScreen(fragment)
        fragment.navigator = navigatorProvider.get()
        fragment.landingVMFactory = landingViewModelFactory
        // The landing page gets the shared device-flow factory too, so both screens build
        // DeviceFlowViewModel the same way.
        fragment.deviceFlowVMFactory = deviceFlowViewModelFactory
    }

    override fun inject(fragment: app.movie.MovieFragment) {
        injectScreen(fragment)
        fragment.movieVMFactory = pageViewModelFactory(::MovieViewModel)
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: app.kids.KidsFragment) {
        injectScreen(fragment)
        fragment.kidsVMFactory = pageViewModelFactory(::KidsViewModel)
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: playback4.WatchlistFragment) {
        injectScreen(fragment)
        fragment.watchlistVMFactory = pageViewModelFactory(::WatchlistViewModel)
        fragment.navigation = navigatorProvider.get()
    }

    /**
     * Shared by GenreFragment and SubGenreFragment; although it is declared after some inject
     * methods, it is assigned during construction, before any of them can run.
     */
    private val genreViewModelFactory = ViewModelFactory(Factory {
        app.genre.GenreViewModel(
            analyticsManagerProvider.get(), homeRepositoryProvider.get(), profileManagerProvider.get(), schedulersProvider.get(),
            deviceConfigProvider.get()
        )
    })

    override fun inject(fragment: app.genre.GenreFragment) {
        injectScreen(fragment)
        fragment.vmFactory = genreViewModelFactory
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: app.genre2.SubGenreFragment) {
        injectScreen(fragment)
        fragment.vmFactory = genreViewModelFactory
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: app.search.SearchFragment) {
        injectScreen(fragment)
        // Search wraps an app.search2.SearchViewModel inside app.search.SearchViewModel, and the
        // two receive the home repository, device config, schedulers and analytics as the same
        // singletons.
        fragment.searchPageVMFactory = ViewModelFactory(Factory {
            app.search.SearchViewModel(
                app.search2.SearchViewModel(
                    deviceConfigProvider.get(), homeRepositoryProvider.get(), schedulersProvider.get(), analyticsManagerProvider.get()
                ),
                SearchEntryViewModel(), homeRepositoryProvider.get(), deviceConfigProvider.get(), schedulersProvider.get(),
                profileManagerProvider.get(), analyticsManagerProvider.get()
            )
        })
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: app.details.ContentDetailsFragment) {
        injectScreen(fragment)
        fragment.detailsVMFactory = ViewModelFactory(Factory {
            // The details screen's view model is app.details.HomeViewModel, not the home page's
            // HomeViewModel.
            app.details.HomeViewModel(
                analyticsManagerProvider.get(), homeRepositoryProvider.get(), profileManagerProvider.get(), schedulersProvider.get(),
                deviceConfigProvider.get()
            )
        })
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: app.tv.hud.HudContainerFragment) = injectScreen(fragment)

    // The HUD's activity view model (app.player.PlayerViewModel) is not bound yet: the player's
    // countdown holder, plugin flags and analytics have no implementations in this graph.
    override fun inject(fragment: app.tv.hud.TvHudSynopsisFragment) {
        injectScreen(fragment)
        // The synopsis screen's view model is app.home2.HomeViewModel, over only the home
        // repository and the schedulers.
        fragment.hudVMFactory = ViewModelFactory(Factory {
            app.home2.HomeViewModel(homeRepositoryProvider.get(), schedulersProvider.get())
        })
        fragment.navigation = navigatorProvider.get()
    }
}

/** The player screen's UI events (tray choices, Up Next clicks) go to its analytics tracker. */
private class PlayerTracker(override val tracker: app.playback2.CountdownTimer) : countdown.CountdownHolder

/**
 * The player screen's multi-view layouts: every layout of app/layout where the server's metadata turns multi-view on,
 * none otherwise; the up next view keeps its default config.
 */
private class MetadataMultiViewAssets(private val metadata: MetadataConfig) : playback2.AssetRepository {
    /**
     * The flag is read on each call rather than fixed at construction; when it is on, all
     * MultiLayout values are offered in declaration order.
     */
    override fun multiLayouts(): io.reactivex.Observable<List<app.model.MultiLayout>>? =
        if (metadata.multiViewEnabled) io.reactivex.Observable.just(app.model.MultiLayout.values().toList()) else null

    override fun upNextConfig(): playerconfig.UpNextViewConfig? = null
}

/** A factory's binding under the type it provides (the generated graph's unchecked casts). */
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>
