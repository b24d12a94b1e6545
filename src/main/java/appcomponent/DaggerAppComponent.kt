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
import au.com.velsarex.ares.tv.main.MainActivity
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import ui.util.SpanUtils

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

    private val analyticsManagerProvider: Provider<AnalyticsManager> =
        DoubleCheck.provider(Factory<AnalyticsManager> { AresAdobeAnalyticsManagerImpl(appModule.application) })

    // The player's view model factory is not bound yet: the player's flags, error factory,
    // analytics holder and asset repository have no providers in this graph.
    override fun inject(fragment: player.multiview.VideoPlayerFragment) {
        fragment.schedulers = rx.SchedulerProvider()
    }

    override fun inject(fragment: tortazo.TortaZoFragment) {
    }

    override fun injectApp(app: App) {
        app.aresAdobeAnalyticsManager = analyticsManagerProvider.get()
    }

    override fun inject(fragment: MyBingeFragment) = injectScreen(fragment)

    override fun inject(fragment: SettingsFragment) = injectScreen(fragment)

    override fun inject(fragment: ClosedCaptionsFragment) = injectScreen(fragment)

    override fun inject(fragment: HelpAndSupportFragment) = injectScreen(fragment)

    override fun inject(fragment: HelpSupportFaqFragment) = injectScreen(fragment)

    override fun inject(fragment: MyAccountFragment) = injectScreen(fragment)

    override fun inject(fragment: AboutFragment) = injectScreen(fragment)

    override fun inject(fragment: DevFragment) = injectScreen(fragment)

    override fun inject(fragment: ProfileFragment) = injectScreen(fragment)

    // The home view model's factory is bound once the graph provides the home repository,
    // profile manager and device config.
    override fun inject(fragment: home.HomeFragment) {
        injectScreen(fragment)
        fragment.navigator = navigatorProvider.get()
    }

    /** The members every screen takes from the graph: its analytics manager. */
    private fun injectScreen(fragment: BaseLayoutFragment) {
        fragment.adobeAnalyticsManager = analyticsManagerProvider.get()
    }

    /** One navigator for the app: MainActivity sets it up, and the screens it shows route through it. */
    private val navigatorProvider: Provider<MainNavigator> = DoubleCheck.provider(Factory { MainNavigator() })

    override fun inject(activity: MainActivity) {
        activity.navigator = navigatorProvider.get()
    }

    override fun injectBingeVideoPlayerActivity(activity: au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity) {
    }

    override fun inject(fragment: SplashFragment) {
        injectScreen(fragment)
        fragment.navigator = navigatorProvider.get()
    }

    override fun inject(fragment: DeviceFlowFragment) {
        injectScreen(fragment)
        fragment.navigation = navigatorProvider.get()
    }

    override fun inject(fragment: LandingPageFragment) {
        injectScreen(fragment)
        fragment.navigator = navigatorProvider.get()
    }

    // The pages' view model factories are bound once the graph provides the home repository,
    // profile manager and device config (as for home).
    override fun inject(fragment: app.movie.MovieFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: app.kids.KidsFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: playback4.WatchlistFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: app.genre.GenreFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: app.genre2.SubGenreFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: app.search.SearchFragment) =
        injectScreen(fragment).also { fragment.navigation = navigatorProvider.get() }

    override fun inject(fragment: app.details.ContentDetailsFragment) {
        injectScreen(fragment)
        fragment.navigation = navigatorProvider.get()
    }
}
