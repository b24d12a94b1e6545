package appcomponent

import analytics.AnalyticsManager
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
import au.com.velsarex.ares.tv.App
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import player.multiview.VideoPlayerFragment
import rx.SchedulerProvider
import tortazo.TortaZoFragment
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

    override fun injectApp(app: App) {
        app.aresAdobeAnalyticsManager = analyticsManagerProvider.get()
    }

    // The player's view model factory is not bound yet: the player's flags, error factory,
    // analytics holder and asset repository have no providers in this graph.
    override fun inject(fragment: VideoPlayerFragment) {
        fragment.schedulers = SchedulerProvider()
    }

    override fun inject(fragment: TortaZoFragment) {
    }
}
